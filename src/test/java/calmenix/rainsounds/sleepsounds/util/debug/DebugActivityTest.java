/*
 * Drives DebugActivity under Robolectric. Each switch is clicked, and the test checks both its
 * preference and the static flag it mirrors. Each row is clicked, and the test checks the activity
 * it starts, the notification it posts or the toasts it shows. Every test goes through open(),
 * which calls HiddenServiceName.answerWithNotifications before the activity is built. The screen
 * changes AppConfig.debugEnabled and the AdController singleton, which are static, so both are
 * reset after each test and nothing carries into the next one.
 */
package calmenix.rainsounds.sleepsounds.util.debug;

import calmenix.rainsounds.sleepsounds.HiddenServiceName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;

import com.android.billingclient.api.Purchase;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.store.AppConfig;
import app.store.DebugFlags;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.splash.SelectTypeActivity;
import h4.AdController;
import prefs.PreferenceStore;
import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @After
    public void reset() {
        AppConfig.debugEnabled = false;
        AdController.getInstance().reset();
    }

    private static DebugActivity open() {
        HiddenServiceName.answerWithNotifications(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(DebugActivity.class).setup().get();
    }

    /** Clicks a switch and returns its new state, after checking the preference under key holds it. */
    private static boolean flip(DebugActivity screen, int id, String key) {
        SwitchCompat toggle = screen.findViewById(id);
        boolean was = toggle.isChecked();
        toggle.performClick();
        SharedPreferences preferences = PreferenceStore.getInstance(screen).preferences;
        // The old state is the default passed to getBoolean, so a preference that was never
        // written reads as unchanged and fails this check.
        assertEquals(!was, preferences.getBoolean(key, was));
        return !was;
    }

    @Test
    public void eachSwitchFlipsAndSavesItsFlag() {
        DebugActivity screen = open();
        // The debug switch is flipped first because the alpha of ll_set_subscribe follows it: 1
        // when debug is on, 0.3 when it is off.
        boolean debug = flip(screen, R.id.switch_is_debug, "debug_is_debug");
        assertEquals(debug, DebugFlags.isDebug);
        assertEquals(debug, AppConfig.debugEnabled);
        assertEquals(debug ? 1f : 0.3f, screen.findViewById(R.id.ll_set_subscribe).getAlpha(), 0f);
        assertEquals(flip(screen, R.id.switch_is_subscribe, "debug_is_subscribed"), DebugFlags.isSubscribed);
        assertEquals(flip(screen, R.id.switch_allways_show_guide, "debug_always_show_guide"),
                SettingsStore.INSTANCE.isAlwaysShowGuide());
        assertEquals(flip(screen, R.id.switch_is_splash_ad, "debug_splash_ad"), SettingsStore.INSTANCE.isSplashAd());
    }

    @Test
    public void eachRowOpensItsScreenOrDoesItsAction() {
        DebugActivity screen = open();
        ShadowActivity shadow = shadowOf(screen);
        int[] rows = {R.id.tv_debug_language, R.id.tv_debug_ad, R.id.tv_debug_show_select_type_activity};
        Class<?>[] screens = {DebugLanguageActivity.class, DebugAdActivity.class, SelectTypeActivity.class};
        // Rows and screens are paired by index. getNextStartedActivity pops one intent per call,
        // so each click is checked against exactly the activity it started.
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }

        screen.findViewById(R.id.tv_debug_bed_notification).performClick();
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // The bed notification is looked up in the shadow notification manager under id 2023.
        assertNotNull(shadowOf(notifications).getNotification(2023));

        // owned purchases: the hidden sku's is consumed (then a toast), the other stays and the purchases toast shows it
        AdController.getInstance().setOwnedPurchases(Arrays.asList(
                new Purchase(1, Arrays.asList("")), new Purchase(1, Arrays.asList("other"))));
        screen.findViewById(R.id.tv_clear_subscribe).performClick();
        // Idling the main looper runs the work the click posted, so the toast from the consume
        // step is shown before toasts are counted; only that one toast is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        screen.findViewById(R.id.tv_iap_toast).performClick();
        // The purchases toast shows the remaining products as formatted by List.toString, so only
        // the unconsumed "other" sku is left.
        assertEquals("[other]", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.iv_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
