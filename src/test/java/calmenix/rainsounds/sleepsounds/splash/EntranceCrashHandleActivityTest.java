/*
 * Checks the screen that, on opening, shows an alert offering a store reinstall or a feedback
 * report. Each button starts an activity and finishes the screen, and the back key also finishes
 * it. Its texts follow the default Locale, so restoreLocale puts back the locale captured when the
 * instance was built, because Locale.setDefault changes the whole JVM.
 */
package calmenix.rainsounds.sleepsounds.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EntranceCrashHandleActivityTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private EntranceCrashHandleActivity open() {
        // setup() runs create, start and resume, so the dialog is already showing when this
        // returns.
        return Robolectric.buildActivity(EntranceCrashHandleActivity.class).setup().get();
    }

    private static void click(int button) {
        // Acts on the most recently shown alert; idle() runs the work the click posts, such as
        // dismissal and finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reinstallDialogOpensTheStorePageAndCloses() {
        EntranceCrashHandleActivity activity = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Tip", shadowOf(dialog).getTitle().toString());
        assertEquals("Program corrupted, please reinstall the app from Google Play.", shadowOf(dialog).getMessage().toString());
        assertEquals("Install", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        click(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The intent targets the Play Store package with a details link for this app's own package
        // name.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackSendsTheReportAndCloses() {
        EntranceCrashHandleActivity activity = open();
        click(DialogInterface.BUTTON_NEGATIVE);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        boolean deviceDetails = false;
        // Every extra is scanned for a string containing Build.MODEL, so the check does not depend
        // on which extra carries the report.
        for (String key : feedback.getExtras().keySet()) {
            Object value = feedback.getExtras().get(key);
            deviceDetails |= value instanceof String && ((String) value).contains(Build.MODEL);
        }
        assertTrue(deviceDetails);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyOnTheDialogCloses() {
        EntranceCrashHandleActivity activity = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the key-down is dispatched, and that alone finishes the screen.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textsFollowTheAppLanguageWithTraditionalChineseApart() {
        // The locale is changed before each open because the text is chosen when the screen opens.
        // TAIWAN and CHINA share a language but expect different characters, so the region
        // decides.
        Locale.setDefault(Locale.GERMANY);
        open();
        assertEquals("Installieren", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Locale.setDefault(Locale.TAIWAN);
        open();
        assertEquals("安裝", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Locale.setDefault(Locale.CHINA);
        open();
        assertEquals("安装", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
