/*
 * Drives the launcher through its free-storage check, the optional splash interstitial, and
 * navigation to the next screen. setUp prepares the notification lookup, registers SKUs, loads the
 * repository and marks the guide as shown. Free space is set through ShadowStatFs before each
 * start. after() advances the main looper clock and reports the next started screen. tearDown
 * resets the static ad switches, no-fill flags and billing singletons that the tests flip.
 */
package calmenix.rainsounds.sleepsounds.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import ads.InterstitialAdManager;
import app.download.SoundRepository;
import billing.BillingManager;
import calmenix.rainsounds.sleepsounds.HiddenServiceName;
import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.base.BaseApplication;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;
import com.android.billingclient.api.Purchase;
import config.AdSwitches;
import h4.AdController;
import iap.SkuRegistry;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import prefs.PreferenceStore;
import remote.AdConfig;
import adsdk.StandIn;
import sdk.MobileAds;
import settings.SettingsStore;

/** The launcher: storage check, splash interstitial, then the next screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        HiddenServiceName.answerWithNotifications(app);
        new BaseApplication().registerPremiumSkus();
        // A returning user, since the guide-shown flag is set true here.
        SoundRepository.getInstance(app); // reads ints under its hidden keys, blank like the guide's: before that is a boolean
        // a returning user: the guide was shown; its hidden key is blank here, as is the ad gate's, so both are set
        PreferenceStore.getInstance(app).putBoolean(SelectTypeActivity.GUIDE_SHOWN_KEY, true);
    }

    @After
    public void tearDown() {
        BillingManager.INSTANCE.reset();
        AdController.getInstance().reset();
        AdSwitches.splashAdDisabled = false;
        MobileAds.noFill = false;
        StandIn.noFill = false;
    }

    private static void freeMegabytes(long mb) {
        // Converts megabytes to filesystem blocks: mb * 1024 * 1024 / BLOCK_SIZE.
        int blocks = (int) (mb * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
        // Total is twice the free count, and free equals available, for the data directory the
        // splash measures.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks * 2, blocks, blocks);
    }

    private static SplashActivity start() {
        // setup() runs through resume, so the storage check and any ad load begin before this
        // returns.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static String after(SplashActivity splash, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call sees only starts made since the
        // previous one.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withoutTheAdTheSplashGoesOnToMain() {
        freeMegabytes(1024);
        AdSwitches.splashAdDisabled = true;
        SplashActivity off = start();
        // The sound service is started at launch even when no ad is involved.
        assertEquals(SoundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(after(off, 0));
        assertEquals(MainActivity.class.getName(), after(off, 1_000));
        assertTrue(off.isFinishing());

        // a premium user, ad switched on: no ad loads, the splash waits its ad wait, then goes on
        AdSwitches.splashAdDisabled = false;
        String lifetime = SkuRegistry.inAppSkus.get(0);
        BillingManager.INSTANCE.addPurchasedSku(lifetime);
        AdController.getInstance().setOwnedPurchases(Arrays.asList(new Purchase(1, Arrays.asList(lifetime))));
        SplashActivity premium = start();
        assertNull(InterstitialAdManager.getInstance().getInterstitialAd());
        // The clock is cumulative. Nothing starts by waitMillis minus one second, and main starts
        // within the next second, so a premium user waits the full ad wait.
        assertNull(after(premium, AdConfig.waitMillis - 1_000));
        assertEquals(MainActivity.class.getName(), after(premium, 1_000));
        // False because no ad was shown, unlike the next test where the shown ad sets it.
        assertFalse(premium.getPendingMainNavigation());
    }

    @Test
    public void theSplashInterstitialShowsThenTheSplashGoesOnToMain() {
        freeMegabytes(1024);
        // With the default switches an ad loads and shows, and main starts within a second.
        SplashActivity splash = start();
        assertEquals(MainActivity.class.getName(), after(splash, 1_000));
        assertTrue(splash.getPendingMainNavigation()); // the ad reported shown before it closed
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashLeftDuringItsAdWaitGoesOnToMainOnReturn() {
        freeMegabytes(1024);
        // No fill from either source means no ad arrives. While paused, the screen does not
        // navigate through the whole wait, and on resume it goes on to main.
        MobileAds.noFill = true;
        StandIn.noFill = true;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        controller.pause();
        assertNull(after(splash, AdConfig.waitMillis));
        controller.resume();
        assertEquals(MainActivity.class.getName(), after(splash, 1_000));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theFirstRunAndTheDebugSwitchGoToTheGuideFirst() {
        freeMegabytes(1024);
        // The debug switch sends even a returning user to type selection. The second half clears
        // it and marks the guide unshown, which is a real first run.
        SettingsStore.INSTANCE.setAlwaysShowGuide(true);
        assertEquals(SelectTypeActivity.class.getName(), after(start(), 1_000));
        SettingsStore.INSTANCE.setAlwaysShowGuide(false);
        PreferenceStore.getInstance(app).putBoolean(SelectTypeActivity.GUIDE_SHOWN_KEY, false);
        SplashActivity first = start();
        assertEquals(SelectTypeActivity.class.getName(), after(first, 1_000));
        assertTrue(first.isFinishing());
    }

    @Test
    public void lowStorageStopsAtADialogWhoseButtonClosesTheSplash() {
        // 5 MB is below what the check needs. The dialog message carries "5.0", nothing navigates
        // even after ten seconds, and the sound service is never started.
        freeMegabytes(5);
        SplashActivity splash = start();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(2131755325, "5.0"), shadowOf(dialog).getMessage().toString());
        assertNull(after(splash, 10_000));
        assertNull(shadowOf(app).getNextStartedService());
        // The positive button dismisses the dialog and finishes the splash.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
    }
}
