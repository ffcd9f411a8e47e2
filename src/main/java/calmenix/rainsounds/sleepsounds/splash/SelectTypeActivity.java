/*
 * Onboarding screen where the user toggles four type options, then moves on. initListeners
 * verifies the signature and runs a checksum slice check before it looks up the option views.
 * initData marks GUIDE_SHOWN_KEY true, and initViews attaches listeners to those views.
 * toggleTypeSelection records in selectionOrder the order in which options were picked and swaps
 * each option's background. Back press and proceedNext open either MainActivity or
 * GuideSubscribeActivity and finish this screen.
 */
package calmenix.rainsounds.sleepsounds.splash;

import android.content.Intent;
import android.view.View;

import utils.DensityUtils;
import prefs.PreferenceStore;
import strings.StringDecoder;
import navigation.ActivityNavigator;
import app.ui.base.BaseActivity;

import app.integrity.IntegrityChecker;

import java.nio.charset.Charset;
import java.util.Arrays;

import brareno.BrareNoExitListener;
import brareno.SetBedTimeCancelListener;
import brareno.SetBedTimeConfirmListener;

import discover.listeners.SoundClickListener;

import encoding.AppCharsets;
import app.checksum.ChecksumGuard;
import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.R;

import app.download.SoundRepository;

import app.listeners.SelectFirstTypeListener;
import app.listeners.SelectThirdTypeListener;

public class SelectTypeActivity extends BaseActivity {

    public static final String GUIDE_SHOWN_KEY = StringDecoder.decode("", "");
    /**
     * Looked up in initListeners and used in initViews, so initViews needs initListeners to have
     * run first, or setOnClickListener is called on null.
     */
    public View sleepTypeView, relaxTypeView, workTypeView, meditationTypeView, continueView;
    /**
     * Index 0 is sleep, 1 relax, 2 work and 3 meditate, as the backgrounds in toggleTypeSelection
     * show; -1 means unselected, otherwise the value is the pick's rank, starting at 0.
     */
    public int[] selectionOrder = {-1, -1, -1, -1};

    @Override
    public final int getLayoutId() {
        return R.layout.activity_select_type;
    }

    @Override
    public final void initListeners() {

        IntegrityChecker.verifySignature(this);

        ChecksumGuard checksumGuard = ChecksumGuard.INSTANCE;
        // Compare a slice of the signature with the expected value, either partly or fully
        try {
            ChecksumGuard guard = ChecksumGuard.INSTANCE;
            // Takes the 31 characters at indices 329 to 359; a shorter string throws, and the
            // catch below halts.
            String s = guard.readSignatureBuy(this).substring(329, 360);
            Charset charset = AppCharsets.DEFAULT;
            byte[] bytes = s.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            // On even milliseconds it compares indices 0 to a picked limit of at most half the
            // length; on odd ones it compares the whole arrays. In both cases a mismatch halts.
            if (System.currentTimeMillis() % 2 == 0L) {
                int limit = ChecksumGuard.RangeHelper.pick(0, bytes.length / 2);
                int i = 0;
                int result;
                while (true) {
                    if (i > limit) {
                        // 134217728 equals 0x8000000, so only this value makes the XOR below zero
                        // and lets the check pass; 16 fails it.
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
                    ChecksumGuard.INSTANCE.halt();
                    // The NullPointerException thrown here is caught by the catch below, which
                    // halts again and rethrows.
                    throw null;
                }
            } else if (!Arrays.equals(expected, bytes)) {
                guard.halt();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ChecksumGuard.INSTANCE.halt();
            throw null;
        }

        setTransparentStatusBar();
        findViewById(R.id.fl_toolbar_layout).setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
        sleepTypeView = findViewById(R.id.cl_type_sleep);
        relaxTypeView = findViewById(R.id.cl_type_relax);
        workTypeView = findViewById(R.id.cl_type_work);
        meditationTypeView = findViewById(R.id.cl_type_meditation);
        continueView = findViewById(R.id.tv_continue);
    }

    @Override
    public final void initData() {
        // Written as soon as data is initialised, before any option is chosen.
        PreferenceStore.getInstance(this).putBoolean(GUIDE_SHOWN_KEY, true);
    }

    @Override
    public final void initViews() {
        sleepTypeView.setOnClickListener(new SelectFirstTypeListener(this));
        relaxTypeView.setOnClickListener(new BrareNoExitListener(this, 1));
        workTypeView.setOnClickListener(new SelectThirdTypeListener(this));
        meditationTypeView.setOnClickListener(new SetBedTimeCancelListener(this, 1));
        continueView.setOnClickListener(new SetBedTimeConfirmListener(this, 1));
        findViewById(R.id.iv_back).setOnClickListener(new SoundClickListener(this, 1));
        ActivityNavigator.logEvent(this, StringDecoder.decode("", ""));
    }

    /**
     * typeIndex must be 0 to 3, or the array access throws. Starting from all -1, picking 2 gives
     * {-1,-1,0,-1}, then picking 0 gives {1,-1,0,-1}. Deselecting 2 gives {1,-1,-1,-1}, then
     * picking 3 gives rank 2, so ranks can skip after a deselection.
     */
    public final void toggleTypeSelection(int typeIndex, View view) {
        // Check whether this option is selected already.
        if (selectionOrder[typeIndex] == -1) {
            // Find the highest order number selected so far; -1 if nothing is selected.
            int maxOrder = selectionOrder[0];
            for (int index : selectionOrder) {
                maxOrder = Math.max(maxOrder, index);
            }
            // One above the highest order number is the new one.
            selectionOrder[typeIndex] = maxOrder + 1;
        } else {
            // Selected already: deselect it.
            selectionOrder[typeIndex] = -1;
        }

        // Update this option's background resource.
        boolean isSelected = selectionOrder[typeIndex] != -1;
        // Any index other than 0, 1 or 2 falls through to the meditate backgrounds, which is where
        // index 3 lands.
        view.setBackgroundResource(typeIndex == 0 ?
                (isSelected ? R.drawable.shape_select_type_sleep_selected_bg :
                        R.drawable.shape_select_type_sleep_unselected_bg) :
                typeIndex == 1 ?
                        (isSelected ? R.drawable.shape_select_type_relax_selected_bg :
                                R.drawable.shape_select_type_relax_unselected_bg) :
                        typeIndex == 2 ?
                                (isSelected ? R.drawable.shape_select_type_work_selected_bg :
                                        R.drawable.shape_select_type_work_unselected_bg) :
                                (isSelected ? R.drawable.shape_select_type_meditate_selected_bg :
                                        R.drawable.shape_select_type_meditate_unselected_bg));
    }

    @Override
    public final void onBackPressed() {
        // Back press moves forward rather than back; the event is logged after proceedNext has
        // already called finish, which does not stop this method.
        proceedNext();
        ActivityNavigator.logEvent(this, StringDecoder.decode("", ""));
    }

    public final void proceedNext() {
        // If consent is needed the user goes to MainActivity, otherwise to the subscription guide;
        // finish runs in both cases, so this screen is not kept behind the next one.
        if (SoundRepository.getInstance(this).needsConsent()) {
            MainActivity.startMainActivity(this);
        } else {
            startActivity(new Intent(this, GuideSubscribeActivity.class));
        }
        finish();
    }
}
