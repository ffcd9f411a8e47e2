/*
 * Drives MainActivity under Robolectric after ExitTrap.openMain has built it past its signature
 * check. The tests cover tab switching and bar colors, EventBus toasts, the player bar bound to a
 * SoundService, the staged rate dialog, the first-resume notification settings, the owned-purchase
 * query and the app-open ad on a returning session. Static state (SessionState, SoundRepository,
 * SettingsStore, EventBus, the ad and billing singletons) is not tied to the activity. So each
 * test sets what it needs and resets it in setUp, tearDown or finally blocks.
 */
package calmenix.rainsounds.sleepsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.download.SoundRepository;
import app.ui.handlers.PurchaseResultCallback;
import billing.BillingManager;
import com.android.billingclient.api.Purchase;
import h4.AdController;
import iap.SkuRegistry;
import java.util.Collections;
import util.ActivityLauncher;
import appopen.AppOpenAdListener;
import appopen.AppOpenAdManager;
import app.ui.handlers.MainActivityCallback;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;
import events.BedReminderEvent;
import events.MixActionEvent;
import events.PlayEvent;
import model.SoundMix;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import repository.RateConfig;
import settings.SettingsStore;
import util.SessionState;

/**
 * MainActivity stops at its signature check (blank expected values) in every run: each test lets the create
 * stop there (the exit turned into an exception), does what initListeners and initViews do after the check,
 * then drives one job.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One trap spans the whole test, so an exit reached after the create, for instance from
     * onResume, throws instead of ending the JVM. openMain nests its own trap inside this one.
     */
    private final ExitTrap trap = new ExitTrap();
    private MainActivity activity;

    @Before
    public void setUp() {
        trap.set();
        // Done before any screen or service starts, so notification lookups by that name find a
        // manager.
        HiddenServiceName.answerWithNotifications(RuntimeEnvironment.getApplication());
        // The session flags are static; clearing them keeps one test's session from leaking into
        // the next.
        SessionState.active = false;
        SessionState.pendingCallback = null;
    }

    @After
    public void tearDown() {
        trap.clear();
        // EventBus.getDefault is process-wide, so an activity left registered would receive later
        // tests' posts.
        if (activity != null && EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
    }

    private void screen() {
        activity = ExitTrap.openMain();
    }

    /**
     * These helpers compare colors by unwrapping a ColorDrawable. A background or image of another
     * drawable type makes the cast throw and fails the test.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int image(ImageView view) {
        return ((ColorDrawable) view.getDrawable()).getColor();
    }

    private int drawable(int id) {
        return ((ColorDrawable) activity.getResources().getDrawable(id, null)).getColor();
    }

    private int res(int id) {
        return activity.getResources().getColor(id, null);
    }

    /**
     * A fragment counts as shown only when it is added and not hidden, so a null field for a tab
     * never opened counts as not shown.
     */
    private static boolean shown(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void aTabClickShowsItsFragmentAndPaintsTheBar() {
        screen();
        assertTrue(shown(activity.soundsFragment));

        activity.findViewById(R.id.ll_tab_discover).performClick();
        // Idling runs the posted fragment transactions, so the shown and hidden checks see the
        // committed state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.currentTab);
        assertTrue(shown(activity.discoverFragment));
        assertFalse(shown(activity.soundsFragment));
        assertEquals(res(R.color.bottom_tab_discover_color), color(activity.bottomTabLayout));
        assertEquals(res(R.color.bottom_tab_discover_player_bg_color), color(activity.playerView));
        assertEquals(drawable(R.drawable.vector_ic_tab_discover_selected), image(activity.discoverTabIcon));
        assertEquals(res(R.color.bottom_tab_selected_color), activity.discoverTabText.getCurrentTextColor());
        assertEquals(res(R.color.bottom_tab_unselected_color), activity.soundsTabText.getCurrentTextColor());

        activity.findViewById(R.id.ll_tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity.settingFragment));
        assertFalse(shown(activity.discoverFragment));
        assertEquals(res(R.color.bottom_tab_setting_color), color(activity.bottomTabLayout));
        assertEquals(drawable(R.drawable.vector_ic_tab_setting_selected), image(activity.settingTabIcon));

        // Kept to prove that returning to the sounds tab reuses the same fragment instance rather
        // than creating a new one.
        Fragment sounds = activity.soundsFragment;
        activity.findViewById(R.id.ll_tab_sounds).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(sounds, activity.soundsFragment);
        assertTrue(shown(sounds));
        assertFalse(shown(activity.settingFragment));
        assertEquals(res(R.color.bottom_tab_sounds_color), color(activity.bottomTabLayout));
        assertEquals(drawable(R.drawable.vector_ic_tab_setting_unselected), image(activity.settingTabIcon));
    }

    @Test
    public void eachEventShowsItsToast() {
        screen();
        // Each pair is an event and the string id of the text its toast must show.
        // NumericStringIdsTest checks that these numeric ids are real string resources.
        Object[][] cases = {
                {new MixActionEvent(101), 2131755110}, {new MixActionEvent(102), 2131755353},
                {new MixActionEvent(103, 0), 2131755110}, {new MixActionEvent(104), 2131755101},
                {new BedReminderEvent(), 2131755355}};
        for (Object[] c : cases) {
            // The toast is read right after post, so the subscriber must act within the post call.
            // reset clears it so the next case cannot read this one's toast.
            EventBus.getDefault().post(c[0]);
            Toast toast = ShadowToast.getLatestToast();
            TextView content = toast.getView().findViewById(R.id.tv_content);
            assertEquals(activity.getString((Integer) c[1]), content.getText().toString());
            ShadowToast.reset();
        }
    }

    @Test
    public void thePlayerBarFollowsTheServiceAndActsOnIt() throws Exception {
        screen();
        // The service's own binder is registered with the shadow application for this component,
        // so the activity's bindService below gets that same binder back without a real bind.
        SoundService service = Robolectric.buildService(SoundService.class).create().get();
        SoundService.SoundBinder binder = (SoundService.SoundBinder) service.onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, SoundService.class), binder);
        SoundMix mix = ExitTrap.playableMix(activity, 7, 1);
        mix.name = "Rain";
        // Playing then pausing leaves a loaded mix that is not playing, so the bar shows and the
        // first click on the control resumes it.
        binder.playSound(mix);
        binder.pauseAll();
        service.remainingSeconds = -1; // no timer, as PlayActivity leaves it
        activity.bindService(new Intent(activity, SoundService.class), activity.connection, Context.BIND_AUTO_CREATE);
        // Idling delivers the connection callback to activity.connection, which fills soundService
        // and the bar.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(binder, activity.soundService);
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());
        assertEquals("Rain", activity.melreNoNameText.getText().toString());
        assertEquals(activity.getString(2131755311), activity.timerText.getText().toString());
        EventBus.getDefault().post(new PlayEvent(101));
        // getCreatedFromResId compares the icon by its resource id, not by the drawable object.
        assertEquals(R.drawable.vector_ic_pause, shadowOf(activity.playerControl.getDrawable()).getCreatedFromResId());
        EventBus.getDefault().post(new PlayEvent(102));
        assertEquals(R.drawable.vector_ic_play, shadowOf(activity.playerControl.getDrawable()).getCreatedFromResId());

        activity.playerControl.performClick();
        assertTrue(binder.isPlaying());
        activity.playerControl.performClick();
        assertFalse(binder.isPlaying());
        activity.findViewById(R.id.iv_player_close).performClick();
        assertEquals(View.GONE, activity.playerView.getVisibility());
    }

    @Test
    public void theRateDialogShowsWhenTheStageAndPlayTimeSaySo() {
        // The rate dialog reads these statics. lastSync is in milliseconds: 29 minutes is
        // 1,740,000 ms, one minute short of what brings the dialog.
        SoundRepository.ready = false;
        SoundRepository.mode = 1;
        SoundRepository.lastSync = 29 * 60_000L;
        screen();
        // Cleared so onResume skips the first-resume notification-settings step, which
        // theFirstResumeOpensTheNotificationSettingsOnce covers.
        SettingsStore.INSTANCE.setFirstResume(false);
        activity.onResume();
        assertNull(ShadowDialog.getLatestDialog());

        // At 30 minutes (1,800,000 ms) the dialog shows and mode moves from 1 to 2, and the new
        // mode is also stored under KEY_MODE. The read below defaults to 1, so only a written 2
        // passes.
        SoundRepository.lastSync = 30 * 60_000L;
        activity.onResume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(2, SoundRepository.mode);
        assertEquals(2, prefs.PreferenceStore.getInstance(activity).getInt(SoundRepository.KEY_MODE, 1));
        dialog.dismiss();
        // A resume right after, with ready not reset, shows no new dialog: the latest is still the
        // dismissed one.
        activity.onResume();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // stage 2 waits for an hour of play and a new session, stage 3 never asks
        SoundRepository.ready = false;
        activity.onResume();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // Sixty minutes (3,600,000 ms) on a new session shows the dialog again and moves mode to
        // 3.
        SoundRepository.lastSync = 60 * 60_000L;
        activity.onResume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, SoundRepository.mode);
    }

    @Test
    public void theRateDialogIsSkippedInIndonesianAndWhenSwitchedOff() {
        // Thirty minutes with mode 1 would show the dialog (see the test above), so a missing
        // dialog here comes from the switch or the locale.
        SoundRepository.ready = false;
        SoundRepository.mode = 1;
        SoundRepository.lastSync = 30 * 60_000L;
        screen();
        SettingsStore.INSTANCE.setFirstResume(false);
        // Restored in finally because RateConfig.rateSwitch is static and the other tests expect
        // it on.
        RateConfig.rateSwitch = 0;
        try {
            activity.onResume();
        } finally {
            RateConfig.rateSwitch = 1;
        }
        // With the switch off, the stage does not advance either.
        assertEquals(1, SoundRepository.mode);
        java.util.Locale locale = java.util.Locale.getDefault();
        // Java's Locale uses the language code in for Indonesian. The default locale is restored
        // in finally.
        java.util.Locale.setDefault(new java.util.Locale("in", "ID"));
        try {
            activity.onResume();
        } finally {
            java.util.Locale.setDefault(locale);
        }
        assertNull(ShadowDialog.getLatestDialog());
        // In Indonesian the dialog is skipped, but the stage still advances to 2.
        assertEquals(2, SoundRepository.mode);
    }

    @Test
    public void theFirstResumeOpensTheNotificationSettingsOnce() {
        screen();
        // The first resume starts the notification-settings screen with the package name as an
        // extra and clears the first-resume flag. getNextStartedActivity consumes that intent, so
        // null afterwards means the second resume started nothing.
        activity.onResume();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName(), settings.getStringExtra(""));
        assertFalse(SettingsStore.INSTANCE.isFirstResume());
        activity.onResume();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutProductDetailsNoPurchaseStartsAndTheResumeFindsAnOwnedOne() throws InterruptedException {
        screen();
        // BillingManager starts empty, so no product details are loaded.
        BillingManager.INSTANCE.reset();
        String lifetime = SkuRegistry.inAppSkus.get(0);
        // The ad controller reports a purchase that owns the lifetime SKU; the query on resume is
        // what should find it.
        AdController.getInstance().setOwnedPurchases(Collections.singletonList(new Purchase(1, Collections.singletonList(lifetime))));
        try {
            // what the settings tab's premium card does behind its signature check
            ActivityLauncher.launch(activity, new PurchaseResultCallback(activity, lifetime));
            // Without product details the launch starts no purchase, so consent is not yet needed.
            assertFalse(new SoundRepository().needsConsent());
            activity.onResume();
            // onResume runs the purchase query on its own thread; waiting for it lets the
            // needsConsent check see the query's result.
            ExitTrap.joinPurchaseQuery();
            assertTrue(new SoundRepository().needsConsent());
        } finally {
            // Both singletons are reset in finally so the owned purchase does not carry into other
            // tests.
            AdController.getInstance().reset();
            BillingManager.INSTANCE.reset();
        }
    }

    @Test
    public void aReturningSessionGoesToTheAppOpenAdInsteadOfThePrompts() {
        screen();
        // the app goes away and comes back (any screen: the session tracker counts them all)
        ActivityController<Activity> away = Robolectric.buildActivity(Activity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the app-open ad is loaded while the app is away", AppOpenAdManager.getInstance().appOpenAd);
        // Set to true so that a resume reaching the prompts would clear it; if it stays true, the
        // prompts were skipped.
        SettingsStore.INSTANCE.setFirstResume(true);
        final int[] showing = {0};
        // The listener counts onAdShowing calls. It is removed in finally because AppOpenAdManager
        // is a singleton.
        AppOpenAdManager.getInstance().listener = new AppOpenAdListener() {
            @Override
            public void onAdShowing() {
                showing[0]++;
            }

            @Override
            public void onAdFailed() {
            }
        };
        try {
            // Starting the away activity counts as the return and marks the session active.
            away.start();
            assertTrue(SessionState.active);
            activity.onResume();
            // The resume leaves a MainActivityCallback pending instead of running the prompts.
            assertTrue(SessionState.pendingCallback instanceof MainActivityCallback);
            assertTrue("no prompt on the greeted return", SettingsStore.INSTANCE.isFirstResume());
            // a pause, then a second resume, with no post-resume callback: that one comes only from Android 10
            away.pause();
            activity.onResume();
        } finally {
            AppOpenAdManager.getInstance().listener = null;
        }
        // Across both resumes, onAdShowing ran exactly once, the session flag was cleared and the
        // first-resume flag went false.
        assertEquals("the return is greeted once", 1, showing[0]);
        assertFalse(SessionState.active);
        assertFalse("the second resume goes to the prompts", SettingsStore.INSTANCE.isFirstResume());
    }
}
