/*
 * Shows a subscription prompt and blocks use if a signature check fails. initListeners runs two
 * signature checks, then fills in the price hint and the "maybe later" text and scales down the
 * background on small screens. initViews attaches click listeners to the "maybe later" and
 * continue views and logs an event. The shouldRefresh flag is saved into the instance state under
 * refreshKey and read back on restore, and onResume uses it to decide whether to reload ads and
 * query purchases.
 */
package calmenix.rainsounds.sleepsounds.splash;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import util.ActivityLauncher;
import utils.DensityUtils;
import strings.StringDecoder;
import iap.IapManager;

import navigation.ActivityNavigator;
import app.ui.base.BaseActivity;

import h4.AdController;

import java.nio.charset.Charset;
import java.util.Arrays;

import brareno.BedTimePickListener;

import encoding.AppCharsets;
import calmenix.rainsounds.sleepsounds.R;

import app.signature.SignatureGuard;
import yc.TamperGuard;

import app.listeners.AgainSubscribeClickListener;

public class GuideSubscribeAgainActivity extends BaseActivity {

    /**
     * One static key is shared by onSaveInstanceState and onRestoreInstanceState, so the flag
     * written before recreation is the one read back after.
     */
    public static String refreshKey = StringDecoder.decode("", "");
    /**
     * Starts true, so onResume skips the ad load and purchase query unless the flag has been set
     * false, for example by restoring a state that saved false.
     */
    public Boolean shouldRefresh = true;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_guide_subscribe_again;
    }

    @Override
    public final void initListeners() {
        TamperGuard tamperGuard = TamperGuard.INSTANCE;
        // Declared outside the first try so the second check can reuse it; it is set to 2 inside
        // that try, and the second check only runs if the first try completed.
        long divisor;
        // Compare a slice of the signature with the expected value, either partly or fully
        try {
            TamperGuard guard = TamperGuard.INSTANCE;
            // substring(107, 138) takes the 31 characters at indices 107 to 137; a shorter
            // signature string throws StringIndexOutOfBoundsException, which the catch below turns
            // into a halt.
            String s = guard.readSignatureBuy(this).substring(107, 138);
            Charset charset = AppCharsets.DEFAULT;
            byte[] bytes = s.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            long currentTimeMillis = System.currentTimeMillis();
            divisor = 2;
            // On an even millisecond timestamp only a prefix is compared; on an odd one the whole
            // arrays are. For example, a timestamp ending in 1234 gives 1234 % 2 == 0 and takes
            // the prefix path.
            if (currentTimeMillis % divisor == 0L) {
                // The loop compares indices 0 to limit inclusive, and limit is picked between 0
                // and half the slice length, which is 31 / 2 = 15 for a full slice.
                int limit = TamperGuard.RangeHelper.pick(0, bytes.length / 2);
                int i = 0;
                int result;
                while (true) {
                    if (i > limit) {
                        // Reaching past limit with no mismatch sets 134217728, which equals
                        // 0x8000000, so the XOR below gives 0 and the check passes.
                        result = 134217728;
                        break;
                    }
                    if (bytes[i] != expected[i]) {
                        // A mismatch sets 16, and 16 ^ 0x8000000 is non-zero, so the block below
                        // halts.
                        result = 16;
                        break;
                    }
                    i++;
                }
                if ((result ^ 0x8000000) != 0) {
                    TamperGuard.INSTANCE.halt();
                    // throw null raises a NullPointerException inside the try, so the catch below
                    // also runs: it prints the trace, calls halt again and throws a fresh
                    // exception out of initListeners.
                    throw null;
                }
            } else if (!Arrays.equals(expected, bytes)) {
                guard.halt();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TamperGuard.INSTANCE.halt();
            throw null;
        }
        SignatureGuard signatureGuard = SignatureGuard.INSTANCE;
        // Repeats the same check against SignatureGuard on the characters at indices 561 to 591,
        // with the same even/odd choice.
        try {
            SignatureGuard guard = SignatureGuard.INSTANCE;
            String s = guard.readSignatureBuy(this).substring(561, 592);
            Charset charset = AppCharsets.DEFAULT;
            byte[] bytes = s.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            if (System.currentTimeMillis() % divisor == 0L) {
                int limit = SignatureGuard.RangeHelper.pick(0, bytes.length / 2);
                int i = 0;
                int result;
                while (true) {
                    if (i > limit) {
                        result = 134217728;
                        break;
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16;
                        break;
                    }
                    i++;
                }
                if ((result ^ 0x8000000) != 0) {
                    SignatureGuard.INSTANCE.halt();
                    throw null;
                }
            } else if (!Arrays.equals(expected, bytes)) {
                guard.halt();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SignatureGuard.INSTANCE.halt();
            throw null;
        }

        // Runs only after both checks pass; the toolbar is padded by the status bar height so its
        // content starts below the transparent status bar.
        setTransparentStatusBar();
        findViewById(R.id.fl_toolbar_layout).setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
        TextView tvPriceHint = findViewById(R.id.tv_price_hint);
        TextView tvMaybeLater = findViewById(R.id.tv_maybe_later);
        // The price_hint format receives the price first and the period second, so its
        // placeholders must be in that order.
        tvPriceHint.setText(getString(R.string.price_hint, ActivityLauncher.getPrice(), ActivityLauncher.getPeriod()));
        // The "maybe later" text is joined between two decoded strings and parsed as HTML before
        // display.
        tvMaybeLater.setText(Html.fromHtml(StringDecoder.decode("", "") +
                getString(R.string.maybe_later) +
                StringDecoder.decode("", "")));

        // On small screens the background image is drawn at half size on both axes, and its
        // constraint dimension ratio is replaced with a decoded value.
        if (DensityUtils.isSmallScreen(this)) {
            AppCompatImageView ivGuideSubscribeBg = findViewById(R.id.iv_guide_subscribe_bg);
            ivGuideSubscribeBg.setScaleX(0.5F);
            ivGuideSubscribeBg.setScaleY(0.5F);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivGuideSubscribeBg.getLayoutParams();
            layoutParams.dimensionRatio = StringDecoder.decode("", "");
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initViews() {
        findViewById(R.id.tv_maybe_later).setOnClickListener(new AgainSubscribeClickListener(this));
        findViewById(R.id.tv_continue).setOnClickListener(new BedTimePickListener(this, 1));
        ActivityNavigator.logEvent(this, StringDecoder.decode("", ""));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getBoolean returns false when the key is absent, so restoring a bundle without it
        // turns the flag false.
        shouldRefresh = savedInstanceState.getBoolean(refreshKey);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Any exception from the ad or purchase call is printed and swallowed, so resuming the
        // screen carries on.
        try {
            if (!shouldRefresh) {
                AdController.getInstance().load();
                IapManager.getInstance().queryPurchases(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(refreshKey, shouldRefresh);
    }
}
