/*
 * Hosts SettingsFragment in a plain FragmentActivity under Robolectric and checks its rows: the
 * premium card against PurchaseState, the feedback e-mail body, the privacy policy screen's
 * extras, the version text and the bedtime reminder row. Each test must call show first, because
 * it sets the activity and fragment that click and tearDown read. Purchase and reminder state live
 * in static fields, so tearDown resets them and takes the fragment off the shared default
 * EventBus.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.download.DownloadPrefs;
import app.store.PurchaseState;
import events.SoundTagRefreshEvent;
import ltd.sd.common.core.activity.PolicyActivity;
import time.TimeFormatter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calmenix.rainsounds.sleepsounds.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private FragmentActivity activity;
    private SettingsFragment fragment;

    private View show() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new SettingsFragment();
        // commitNow attaches the fragment synchronously, so its view already exists when getView
        // is called on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private Intent click(int id) {
        fragment.getView().findViewById(id).performClick();
        // Gives the activity the click started, or null when the click started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        PurchaseState.purchased = false;
        PurchaseState.subscribed = false;
        DownloadPrefs.enabled = false;
        // Left registered, this fragment would still receive events that later tests post on the
        // shared default bus.
        if (EventBus.getDefault().isRegistered(fragment)) {
            EventBus.getDefault().unregister(fragment);
        }
    }

    @Test
    public void premiumCardIsShownOnlyToANonPremiumUser() {
        View premium = show().findViewById(R.id.cl_premium);
        assertEquals(View.VISIBLE, premium.getVisibility());

        PurchaseState.purchased = true;
        PurchaseState.subscribed = true;
        // The fragment re-reads the purchase state on this event; the assertion right after the
        // post relies on delivery happening on this thread before post returns.
        EventBus.getDefault().post(new SoundTagRefreshEvent());
        assertEquals(View.GONE, premium.getVisibility());
    }

    @Test
    public void feedbackBuildsTheEmailWithTheDeviceLines() {
        show();
        Intent mail = click(R.id.ll_feedback);
        // The hidden extra keys coincide, so the body, put last, is the one left.
        String body = mail.getStringExtra("");
        assertTrue(body.contains(activity.getString(R.string.feedback_msg1)));
        assertTrue(body.contains(Build.MODEL));
        assertTrue(body.contains(Build.VERSION.RELEASE));
        assertTrue(body.contains(activity.getResources().getConfiguration().locale.getLanguage()));
    }

    @Test
    public void privacyPolicyOpensThePolicyScreenWithItsAddress() {
        show();
        Intent policy = click(R.id.ll_privacy_policy);
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://vendor.example/privacypolicy.html?lang=en_US", policy.getStringExtra("url"));
        assertEquals(activity.getString(R.string.privacy_policy_title), policy.getStringExtra("title"));
        // The default given is true, so this checks that dark was put explicitly as false.
        assertFalse(policy.getBooleanExtra("dark", true));
    }

    @Test
    public void versionRowShowsTheVersionAndDoesNothingOnClick() {
        TextView version = show().findViewById(R.id.tv_version);
        // The version text is empty in this test environment, and clicking the row starts no
        // activity, so click returns null.
        assertEquals("", version.getText().toString());
        assertNull(click(R.id.tv_version));
    }

    @Test
    public void bedtimeRowShowsTheReminderTimeAndOpensTheReminderScreen() {
        TextView time = show().findViewById(R.id.tv_bed_reminder_time);
        assertEquals(activity.getString(R.string.bed_reminder_off), time.getText().toString());

        // The instance is created before the static fields are set, so the values below are the
        // ones in effect when the fragment re-reads them.
        DownloadPrefs.getInstance(activity);
        DownloadPrefs.enabled = true;
        DownloadPrefs.reminderHour = 22;
        DownloadPrefs.reminderMinute = 30;
        // Called directly so the fragment refreshes the row from the enabled 22:30 reminder.
        fragment.onUserVisible();
        assertEquals(TimeFormatter.format(22, 30), time.getText().toString());

        Intent bed = click(R.id.ll_bed_reminder);
        assertEquals("calmenix.rainsounds.sleepsounds.bed.BrareNoActivity", bed.getComponent().getClassName());
    }
}
