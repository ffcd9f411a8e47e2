/*
 * Subscription guide screen that shows trial and price text over a set of twelve rounded mix
 * images. Back presses go through navigateNext: the first opens GuideSubscribeAgainActivity, and
 * the next opens MainActivity and closes this screen. The screen subscribes to EventBus in
 * initData, unsubscribes in onDestroy, and finishes itself on a FinishEvent with action 1. The
 * subscribed flag survives recreation through the saved-state bundle. When that flag is false,
 * onResume refreshes the ad controller and re-queries purchases.
 */
package calmenix.rainsounds.sleepsounds.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Arrays;

import kotlin.text.Charsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import h4.AdController;
import navigation.ActivityNavigator;
import auditor.Auditor;
import app.ui.base.BaseActivity;
import strings.StringDecoder;
import events.FinishEvent;
import iap.IapManager;
import image.ImageLoader;
import inspector.Inspector;
import app.listeners.SubscribeClickListener;
import app.listeners.SubscribeVerifyListener;
import util.ActivityLauncher;
import utils.DensityUtils;
import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.R;

public class GuideSubscribeActivity extends BaseActivity {

    /**
     * Becomes true on the first navigateNext call and is never reset here, so every later back
     * press goes to MainActivity.
     */
    public boolean backPressedOnce = false;
    /**
     * Starts true and is changed only by onRestoreInstanceState. That method uses getBoolean's
     * default of false when the key is absent.
     */
    public Boolean subscribed = true;
    /**
     * Bundle key used both to save and to restore subscribed.
     */
    public static String STATE_KEY = StringDecoder.decode("", "");

    @Override
    public final int getLayoutId() {
        return R.layout.activity_guide_subscribe;
    }

    @Override
    public final void initViews() {
        findViewById(R.id.iv_back)
                .setOnClickListener(new SubscribeClickListener(this));
        findViewById(R.id.tv_continue)
                .setOnClickListener(new SubscribeVerifyListener(this));
        // Logs an analytics event each time the views are set up.
        ActivityNavigator.logEvent(this, StringDecoder.decode("", ""));
    }

    @Override
    public final void initData() {
        // Must be paired with the unregister in onDestroy. EventBus throws if the same subscriber
        // is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void initListeners() {
        // Integrity checks: on even milliseconds a random-length prefix of the key is compared,
        // otherwise the whole key.
        try {
            // Reads characters 1015 to 1045 (31 characters) of the Inspector key. Any exception,
            // such as a key too short for this range, calls fail().
            String keyString = Inspector.INSTANCE.readKey(this).substring(1015, 1046);
            byte[] keyByteArray = keyString.getBytes(Charsets.UTF_8);
            byte[] decodeCompareArray = "".getBytes(Charsets.UTF_8);

            long startMillis = System.currentTimeMillis();
            if (startMillis % 2 == 0) {
                int lastIndex = Inspector.random.nextInt(0, keyByteArray.length / 2);
                boolean matches = true;
                for (int index = 0; index <= lastIndex; index++) {
                    if (keyByteArray[index] != decodeCompareArray[index]) {
                        matches = false;
                        break;
                    }
                }
                if (!matches) {
                    Inspector.INSTANCE.fail();
                }
            } else if (!Arrays.equals(decodeCompareArray, keyByteArray)) {
                Inspector.INSTANCE.fail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Inspector.INSTANCE.fail();
        }

        try {
            // The same check against the Auditor key, using characters 18 to 48.
            String keyString = Auditor.INSTANCE.readKey(this).substring(18, 49);
            byte[] source = keyString.getBytes(Charsets.UTF_8);
            byte[] dest = "".getBytes(Charsets.UTF_8);

            long startTime = System.currentTimeMillis();
            if (startTime % 2 == 0) {
                int lastIndex = Auditor.random.nextInt(0, source.length / 2);
                boolean matches = true;
                for (int i = 0; i <= lastIndex; i++) {
                    if (source[i] != dest[i]) {
                        matches = false;
                        break;
                    }
                }
                if (!matches) {
                    Auditor.INSTANCE.fail();
                }
            } else if (!Arrays.equals(dest, source)) {
                Auditor.INSTANCE.fail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Auditor.INSTANCE.fail();
        }
        setTransparentStatusBar();
        // With a transparent status bar the content is drawn beneath it, so the toolbar is padded
        // down by the status bar height.
        findViewById(R.id.fl_toolbar_layout).setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);

        TextView tvDaysFreeTrail = findViewById(R.id.tv_days_free_trail);
        TextView tvPriceHint = findViewById(R.id.tv_price_hint);

        tvDaysFreeTrail.setText(getString(R.string.days_free_trial, StringDecoder.decode("", "")));
        // The price and period shown in the hint both come from ActivityLauncher.
        tvPriceHint.setText(getString(R.string.price_hint, ActivityLauncher.getPriceText(), ActivityLauncher.getPeriodText()));

        // The 4dp corner radius is converted to pixels once and shared by all twelve images below.
        int imageCornerRadius = DensityUtils.dpToPx(this, 4.0F);
        Context imageContext = GuideSubscribeActivity.this;

        ImageLoader.loadRounded(imageContext, R.drawable.pic_mix_spring_rain, findViewById(R.id.iv_11), imageCornerRadius);
        ImageLoader.loadRounded(imageContext, R.drawable.pic_mix_rain_with_piano, findViewById(R.id.iv_12), imageCornerRadius);
        ImageLoader.loadRounded(imageContext, R.drawable.pic_mix_rain_in_forest, findViewById(R.id.iv_13), imageCornerRadius);
        ImageLoader.loadRounded(imageContext, R.drawable.pic_mix_rain_on_roof, findViewById(R.id.iv_14), imageCornerRadius);
        ImageLoader.loadRounded(imageContext, R.drawable.pic_mix_light_rain, findViewById(R.id.iv_21), imageCornerRadius);
        ImageLoader.loadRounded(imageContext, R.drawable.pic_mix_summer_rain, findViewById(R.id.iv_22), imageCornerRadius);
        ImageLoader.loadRounded(imageContext, R.drawable.pic_mix_thunder_shower, findViewById(R.id.iv_23), imageCornerRadius);
        ImageLoader.loadRounded(imageContext, R.drawable.pic_mix_rainy_weekend, findViewById(R.id.iv_24), imageCornerRadius);
        ImageLoader.loadRounded(imageContext, R.drawable.pic_mix_rain_on_car_window, findViewById(R.id.iv_31), imageCornerRadius);
        ImageLoader.loadRounded(imageContext, R.drawable.pic_mix_rain_on_leaves, findViewById(R.id.iv_32), imageCornerRadius);
        ImageLoader.loadRounded(imageContext, R.drawable.pic_mix_rain_on_tent, findViewById(R.id.iv_33), imageCornerRadius);
        ImageLoader.loadRounded(imageContext, R.drawable.pic_mix_rainy_day, findViewById(R.id.iv_34), imageCornerRadius);
    }

    public final void navigateNext() {
        if (backPressedOnce) {
            MainActivity.startMainActivity(GuideSubscribeActivity.this);
            finish();
        } else {
            backPressedOnce = true;
            startActivity(new Intent(GuideSubscribeActivity.this, GuideSubscribeAgainActivity.class));
        }
    }

    /**
     * The event is logged after navigating, including on the press that finishes the screen.
     */
    @Override
    public final void onBackPressed() {
        navigateNext();
        ActivityNavigator.logEvent(this, StringDecoder.decode("", ""));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish can be called directly; actions other than 1 are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(FinishEvent finishEvent) {
        if (finishEvent.action == 1) finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_KEY, subscribed);
    }

    /**
     * Only a non-subscribed state triggers the ad refresh and purchase query. Any exception is
     * printed and swallowed so that resuming the screen does not fail.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (!subscribed) {
                AdController.getInstance().refresh();
                IapManager.getInstance().queryPurchases(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        subscribed = savedInstanceState.getBoolean(STATE_KEY);
    }

}
