/*
 * Checks the sleep timer screens against a real SoundService. open plays a two-sound mix and
 * pauses it, builds SetTimeActivity stopped at its check, attaches only the three listeners the
 * tests tap and binds the service. A preset sets remainingSeconds, stores it under PREF_KEY_TIMER,
 * resumes playback and closes the screen. Off leaves a negative timer that still allows resuming.
 * Custom opens SetCustomTimeActivity for a result, and the hour and minute it returns are applied
 * in seconds.
 */
package calmenix.rainsounds.sleepsounds.fsounds;

import calmenix.rainsounds.sleepsounds.ExitTrap;
import calmenix.rainsounds.sleepsounds.HiddenServiceName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.listeners.SaveClickListener;
import app.settime.CustomClickListener;
import app.settime.OffClickListener;
import app.settime.Preset3Listener;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fsounds.settime.SetCustomTimeActivity;
import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;
import calmenix.rainsounds.sleepsounds.view.NumberPickerView;
import prefs.PreferenceStore;

/** The sleep timer screens, driven from behind their signature checks (which stop their create). */
@RunWith(RobolectricTestRunner.class)
public class SetTimeActivityTest {
    private final ExitTrap trap = new ExitTrap();
    private SoundService service;
    private SetTimeActivity activity;

    @Before
    public void open() throws Exception {
        trap.set();
        HiddenServiceName.answerWithNotifications(RuntimeEnvironment.getApplication());
        service = Robolectric.buildService(SoundService.class).create().get();
        service.binder.playSound(ExitTrap.playableMix(service, 9600, 2));
        // Paused first, so the tests can see a timer choice resume playback.
        service.binder.pauseAll();
        ActivityController<SetTimeActivity> controller = Robolectric.buildActivity(SetTimeActivity.class);
        ExitTrap.stopsAtCheck(controller::create);
        activity = controller.get();
        // What initListeners does after the checks (the listeners this test taps), then the service binding.
        activity.findViewById(R.id.set_time_tv3).setOnClickListener(new Preset3Listener(activity));
        activity.findViewById(R.id.set_time_off_tv).setOnClickListener(new OffClickListener(activity));
        activity.findViewById(R.id.set_time_custom_tv).setOnClickListener(new CustomClickListener(activity));
        // Bound after the listeners exist, as ServiceBoundActivity would on connect.
        activity.connection.onServiceConnected(new ComponentName(activity, SoundService.class), service.onBind(new Intent()));
    }

    @After
    public void close() {
        trap.clear();
    }

    @Test
    public void presetSetsTheServiceTimerStoresItAndResumes() {
        activity.findViewById(R.id.set_time_tv3).performClick();
        // Preset 3 is one hour: 3600 seconds in the service and in the preferences.
        assertEquals(3600, service.remainingSeconds);
        assertEquals(3600, PreferenceStore.getInstance(activity).getInt(SetTimeActivity.PREF_KEY_TIMER, 0));
        assertTrue(SoundService.playerManager.playing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offLeavesATimerThatStillLetsPlaybackResume() {
        activity.findViewById(R.id.set_time_off_tv).performClick();
        // Off is kept as a negative count. Unlike 0, which makes PlayActivityTest's button ask for
        // a new timer, it lets playback resume.
        assertTrue(service.remainingSeconds < 0);
        service.binder.resumePlayback();
        assertTrue(SoundService.playerManager.playing);
    }

    @Test
    public void customTimeComesBackInSecondsAndSetsTheTimer() {
        activity.findViewById(R.id.set_time_custom_tv).performClick();
        // The custom choice starts for a result, so the request keeps the intent the reply is
        // matched to.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetCustomTimeActivity.class.getName(), request.intent.getComponent().getClassName());

        ActivityController<SetCustomTimeActivity> controller = Robolectric.buildActivity(SetCustomTimeActivity.class, request.intent);
        ExitTrap.stopsAtCheck(controller::create);
        SetCustomTimeActivity custom = controller.get();
        // What initListeners does after the checks, then initViews' save button.
        custom.hourPicker = custom.findViewById(R.id.set_time_np_hour);
        // The minute picker's range and starting value of 30 are set by hand. The hour picker's
        // maximum of 23 is not set here, yet the check below expects it.
        custom.minutePicker = (NumberPickerView) custom.findViewById(R.id.set_time_np_minute);
        custom.minutePicker.setMinValue(0);
        custom.minutePicker.setMaxValue(59);
        custom.minutePicker.setValue(30);
        custom.findViewById(R.id.save_view).setOnClickListener(new SaveClickListener(custom, 1));
        assertEquals(23, custom.hourPicker.getMaxValue());

        custom.hourPicker.setValue(1);
        custom.findViewById(R.id.save_view).performClick();
        assertTrue(custom.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());

        // The reply is handed back to SetTimeActivity by hand: 1 hour and 30 minutes become 3600 +
        // 1800 = 5400 seconds on the service.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(custom).getResultIntent());
        assertEquals(3600 + 30 * 60, service.remainingSeconds);
    }
}
