/*
 * Exercises the rate dialog under Robolectric after setup has made MainActivity.onResume show it.
 * Setup does this by setting SoundRepository's static state: ready false, mode 1, and lastSync at
 * half an hour in milliseconds. The tests tap stars and buttons, advancing the main looper one
 * second after each click, and then check the star drawables, texts and colours, the store or
 * feedback dialog that follows, any started store intent, SoundRepository.mode and the logged
 * analytics events. Closing a dialog leaves mode at 2, which leaves rating for another time, while
 * mode -1, which is also written to PreferenceStore, ends rating.
 */
package app.ratedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.StoreConfig;
import app.download.SoundRepository;
import app.services.PlayServices;
import calmenix.rainsounds.sleepsounds.ExitTrap;
import calmenix.rainsounds.sleepsounds.HiddenServiceName;
import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.R;
import prefs.PreferenceStore;
import settings.SettingsStore;

/**
 * The rate dialog MainActivity shows after half an hour of play (that it appears is MainActivityTest's): its
 * stars, then the store or the feedback dialog, and the flag that ends rating for good (SoundRepository.mode -1).
 */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The analytics instance exposes the list of recorded events; eventsSince slices it from a
     * size noted before an action.
     */
    private final List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(app).events;
    private MainActivity main;
    private Dialog rate;

    @Before
    public void showTheRateDialog() {
        HiddenServiceName.answerWithNotifications(app);
        main = ExitTrap.open(MainActivity.class);
        main.playerView = main.findViewById(R.id.cl_player_view);
        SettingsStore.INSTANCE.setFirstResume(false);
        // The repository instance is obtained before its static fields are assigned; lastSync is
        // 30 * 60_000 = 1,800,000 ms, half an hour.
        SoundRepository.getInstance(main);
        SoundRepository.ready = false;
        SoundRepository.mode = 1;
        SoundRepository.lastSync = 30 * 60_000L;
        main.onResume();
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
    }

    /**
     * One second of main-looper time after each click lets posted or delayed UI work, such as a
     * dismissal or the next dialog, run before the assertions.
     */
    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A star counts as lit when its drawable was created from lib_rate_star_on, and the result
     * lists stars 1 to 5 in order.
     */
    private boolean[] stars() {
        boolean[] on = new boolean[5];
        int[] ids = {R.id.rate_star_1, R.id.rate_star_2, R.id.rate_star_3, R.id.rate_star_4, R.id.rate_star_5};
        for (int i = 0; i < 5; i++) {
            ImageButton star = rate.findViewById(ids[i]);
            on[i] = shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.lib_rate_star_on;
        }
        return on;
    }

    /**
     * from is an index into events, taken before the action whose events are wanted.
     */
    private List<String> eventsSince(int from) {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.Event e : events.subList(from, events.size())) {
            names.add(e.name);
        }
        return names;
    }

    @Test
    public void starsMoveThroughTheirStatesAndCancelCloses() {
        TextView tip = rate.findViewById(R.id.rate_tip);
        TextView result = rate.findViewById(R.id.rate_result_tip);
        Button submit = rate.findViewById(R.id.btn_rate);
        // Submit stays disabled until at least one star is lit.
        assertFalse(submit.isEnabled());
        // the dialog's light theme, not the dark screen's, colours its texts
        assertTrue(Color.luminance(tip.getCurrentTextColor()) < 0.5f);
        assertTrue(Color.luminance(((Button) rate.findViewById(R.id.btn_cancel)).getCurrentTextColor()) < 0.5f);

        // Tapping the third star lights stars 1 to 3, shows the three-star result text in place of
        // the tip, and enables submit.
        click(rate, R.id.rate_star_3);
        assertEquals("[true, true, true, false, false]", Arrays.toString(stars()));
        assertEquals(main.getString(R.string.rate_result_three_stars), result.getText().toString());
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.INVISIBLE, tip.getVisibility());
        assertTrue(submit.isEnabled());

        // a lit star tapped again takes one star back; the first star tapped again clears the rating
        click(rate, R.id.rate_star_3);
        assertEquals("[true, true, false, false, false]", Arrays.toString(stars()));
        assertEquals(main.getString(R.string.rate_result_two_stars), result.getText().toString());
        assertEquals(0xFFFD6376, result.getCurrentTextColor());
        // From two stars, the first tap on star 1 leaves one star and the second tap clears the
        // rating, which brings the tip back and disables submit.
        click(rate, R.id.rate_star_1);
        click(rate, R.id.rate_star_1);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.INVISIBLE, result.getVisibility());
        assertFalse(submit.isEnabled());

        click(rate, R.id.rate_star_5);
        assertEquals("[true, true, true, true, true]", Arrays.toString(stars()));
        assertEquals(main.getString(R.string.rate_result_five_stars), result.getText().toString());

        // Cancel with a rating chosen closes the dialog and sets mode 2.
        click(rate, R.id.btn_cancel);
        assertFalse(rate.isShowing());
        assertEquals(2, SoundRepository.mode);
    }

    @Test
    public void fiveStarsOfferTheStoreWhichEndsTheRating() {
        // A package named PlayServices.GMS_PACKAGE is installed before rating, because the store
        // path is taken here.
        PackageInfo gms = new PackageInfo();
        gms.packageName = PlayServices.GMS_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(gms);
        click(rate, R.id.rate_star_5);
        int from = events.size();
        click(rate, R.id.btn_rate);
        assertFalse(rate.isShowing());
        Dialog store = ShadowDialog.getLatestDialog();
        assertNotSame(rate, store);
        assertEquals("NO THANKS", ((Button) store.findViewById(R.id.btn_cancel)).getText().toString());

        // later closes and leaves rating for another time
        click(store, R.id.btn_cancel);
        assertFalse(store.isShowing());
        assertEquals(2, SoundRepository.mode);
        assertNull(shadowOf(main).getNextStartedActivity());

        // After the store dialog is closed with its cancel button, the rate button still works and
        // opens a fresh store dialog.
        click(rate, R.id.btn_rate);
        store = ShadowDialog.getLatestDialog();
        click(store, R.id.btn_rate);
        assertFalse(store.isShowing());
        // Confirming starts the store page, restricted to StoreConfig.PACKAGE_NAME, and writes
        // mode -1 both to the static field and to the preferences; the default of 1 in getInt
        // shows that the value was really stored.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreConfig.STORE_URL, page.getDataString());
        assertEquals(StoreConfig.PACKAGE_NAME, page.getPackage());
        assertEquals(-1, SoundRepository.mode);
        assertEquals(-1, PreferenceStore.getInstance(main).getInt(SoundRepository.KEY_MODE, 1));
        assertEquals("AppRate_new Like", eventsSince(from).get(0));
    }

    @Test
    public void fewerStarsAskWhatWentWrongAndSubmitEndsTheRating() {
        // Two stars lead to the feedback dialog instead of the store.
        click(rate, R.id.rate_star_2);
        click(rate, R.id.btn_rate);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertNotSame(rate, feedback);
        click(feedback, R.id.btn_cancel);
        assertFalse(feedback.isShowing());
        assertEquals(2, SoundRepository.mode);

        click(rate, R.id.btn_rate);
        feedback = ShadowDialog.getLatestDialog();
        ((CheckBox) feedback.findViewById(R.id.feedback_option_2)).setChecked(true);
        ((CheckBox) feedback.findViewById(R.id.feedback_option_4)).setChecked(true);
        // Options 2 and 4 are checked first, so the submit below has two ticked boxes to report.
        int from = events.size();
        click(feedback, R.id.btn_submit);
        assertFalse(feedback.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(-1, SoundRepository.mode);
        // Submit starts no activity and logs DoNotLike, then one feeback_option event for each
        // checked box, then one further event.
        assertEquals(List.of("AppRate_new DoNotLike", "AppRate_new feeback_option", "AppRate_new feeback_option", ""),
                eventsSince(from));
    }
}
