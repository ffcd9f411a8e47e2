/*
 * Checks that DebugLanguageActivity's list picks a language, and that the pick reaches the next
 * activity only while AppConfig.debugEnabled is true. pickGerman opens the screen and clicks an
 * item in the dialog it shows. It then idles the main looper so the posted close runs, and expects
 * the screen to be finishing. The default locale and the debug flag are process-wide, so both are
 * restored after each test.
 */
package calmenix.rainsounds.sleepsounds.util.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.store.AppConfig;
import prefs.LanguageNames;
import util.LocaleHelper;

@RunWith(RobolectricTestRunner.class)
public class DebugLanguageActivityTest {
    /**
     * JUnit builds a new instance for each test, so this holds the locale in force before that
     * test, and restore() puts it back.
     */
    private final Locale start = Locale.getDefault();

    @After
    public void restore() {
        AppConfig.debugEnabled = false;
        Locale.setDefault(start);
    }

    /** Picks German (item 4, after "default") in the debug language list; the list and its screen close. */
    private static void pickGerman() {
        DebugLanguageActivity screen = Robolectric.buildActivity(DebugLanguageActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(LanguageNames.NAMES.length, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aChosenLanguageIsAppliedToTheNextScreenWhenDebugIsOn() {
        pickGerman();
        // The flag is turned on after the pick and before the next activity is built, so the
        // locale is applied while that activity starts.
        AppConfig.debugEnabled = true;
        DebugAdActivity next = Robolectric.buildActivity(DebugAdActivity.class).setup().get();
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void aChosenLanguageIsNotAppliedWhenDebugIsOff() {
        // Starting from US means a German default could only come from the pick.
        Locale.setDefault(Locale.US);
        pickGerman();
        Robolectric.buildActivity(DebugAdActivity.class).setup();
        assertNotEquals("de", Locale.getDefault().getLanguage());
    }
}
