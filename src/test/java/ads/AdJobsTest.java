/*
 * Robolectric tests of the app's four ad jobs, with MobileAds and StandIn set to fill or not.
 * Every test reads shared singletons: the interstitial manager, the banner cache, the sound card
 * cache, AdTimestamps and the purchase state. setUp arms the exit trap, registers premium SKUs,
 * gives the data directory free space and creates the sound repository. tearDown puts every
 * singleton and static switch back, because they outlive a test. The helpers drive the splash, the
 * player and the card cache, and everyJobGoesOnWithoutItsAd runs all three for the no-fill and
 * premium cases.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import ad.view.DiscoverTabClickListener;
import adsdk.StandIn;
import app.download.SoundRepository;
import billing.BillingManager;
import calmenix.rainsounds.sleepsounds.ExitTrap;
import calmenix.rainsounds.sleepsounds.HiddenServiceName;
import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.base.BaseApplication;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.splash.SplashActivity;
import com.android.billingclient.api.Purchase;
import config.AdSwitches;
import h4.AdController;
import iap.SkuRegistry;
import prefs.PreferenceStore;
import sdk.MobileAds;

/**
 * The ad jobs on a screen wider than the 480 px the ads ask for, with the ad SDK stand-ins: the splash
 * interstitial, the player's bottom banner, the sound grid's native card and the interstitial of a tab switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AdJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ExitTrap trap = new ExitTrap();
    private final InterstitialAdManager interstitials = InterstitialAdManager.getInstance();
    private final SoundCardAdCache cards = SoundCardAdCache.getInstance();
    private Activity host;
    private PlayActivity player;

    @Before
    public void setUp() {
        // Armed first and cleared last in tearDown, so it covers every step of a test, including
        // screens opened from behind their checks.
        trap.set();
        // aPremiumUserLoadsNoAd takes the first entry of SkuRegistry.inAppSkus, so the SKUs must
        // be registered before any test reads them.
        new BaseApplication().registerPremiumSkus();
        HiddenServiceName.answerWithNotifications(app);
        // The number of blocks in 1 GiB: with 4096-byte blocks, for example, it is 262144.
        int blocks = (int) ((1L << 30) / ShadowStatFs.BLOCK_SIZE);
        // The data directory then reports 4 GiB in all, with 1 GiB free and 1 GiB available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks * 4, blocks, blocks);
        SoundRepository.getInstance(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws InterruptedException {
        ExitTrap.joinPurchaseQuery(); // the splash's purchase query, before the billing stand-in is reset
        // player is set only by player(). The default EventBus is process-wide, so a test that
        // opened the player must unregister it here.
        if (player != null) {
            EventBus.getDefault().unregister(player);
        }
        // The destroy calls drop any loaded ad, and the zeroed times restore the state that
        // everyJobGoesOnWithoutItsAd compares against 0.
        interstitials.destroyAd(host);
        interstitials.setLastLoadMillis(0);
        BannerCache.getInstance().destroyAd(null);
        BannerCache.getInstance().setLastAccessMillis(0);
        cards.destroyAd(null);
        cards.setLastLoadMillis(0);
        AdTimestamps.lastShowTime = 0;
        // The static switches go back to a shown splash ad and normal fill, so a test that changed
        // them does not leak into the next one.
        AdSwitches.splashAdEnabled = true;
        MobileAds.noFill = false;
        StandIn.noFill = false;
        AdController.getInstance().reset();
        BillingManager.INSTANCE.reset();
        trap.clear();
    }

    /**
     * Runs every task already due on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the splash; tells where it went and whether it went there at once or only after its wait for an ad. */
    private String splashGoesOn() {
        // The splash ad's switch has a hidden key: "", as have ints the other screens read, so it is set only here.
        PreferenceStore.getInstance(app).putBoolean("", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Removed right after setup, so screens opened later in the same test read their default
        // instead of true.
        PreferenceStore.getInstance(app).preferences.edit().remove("").commit();
        idle();
        String when = "at once";
        // getNextStartedActivity pops the oldest started intent, so null here means the splash has
        // not gone on yet.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            when = "after the wait";
            // Six seconds of main-looper time outlast the splash's wait, so by then it must have
            // started its next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue(splash.isFinishing());
        // getShortClassName gives ".MainActivity" for a class in the app's package, so a result
        // reads like ".MainActivity at once".
        return next.getComponent().getShortClassName() + " " + when;
    }

    /** The player screen from behind its check, resumed: onResume holds the banner code. */
    private PlayActivity player() {
        player = ExitTrap.open(PlayActivity.class);
        // The three views are found by hand and stored in the fields before onResume, whose banner
        // code uses them.
        player.bottomAdLayout = player.findViewById(R.id.ll_bottom_ad);
        player.nameView = player.findViewById(R.id.tv_name);
        player.backgroundView = player.findViewById(R.id.iv_bg);
        player.onResume();
        idle();
        return player;
    }

    /** Asks the grid's card cache for its ad; tells whether the grid was called back. */
    private boolean cardLoads() {
        // A one-element array, because the lambda may not assign a local variable.
        boolean[] told = {false};
        cards.preloadAd(host, () -> told[0] = true);
        idle();
        return told[0];
    }

    @Test
    public void splashInterstitialLoadsThroughTheWaterfallShowsAndGoesOnWhenClosed() {
        // The ad loaded, showed and was closed during the first idle, so the splash went on
        // without waiting.
        assertEquals(".MainActivity at once", splashGoesOn());
        assertTrue(AdTimestamps.lastShowTime > 0); // shown
        assertNull(interstitials.getInterstitialAd()); // closed and dropped
    }

    @Test
    public void playerBannerFillsTheBottomAdAreaUntilItsSecondClick() {
        PlayActivity player = player();
        assertEquals(1, player.bottomAdLayout.getChildCount());
        assertSame(BannerCache.getInstance().getAdView(), player.bottomAdLayout.getChildAt(0));
        TextView title = player.bottomAdLayout.findViewById(R.id.ad_title_textview);
        assertEquals("Ad", title.getText().toString());
        // a second click on the banner takes it away
        title.performClick();
        // The first click leaves the banner in place; the second removes its view and drops the
        // cache's loader.
        assertEquals(1, player.bottomAdLayout.getChildCount());
        title.performClick();
        assertEquals(0, player.bottomAdLayout.getChildCount());
        assertNull(BannerCache.getInstance().getBannerLoader());
    }

    @Test
    public void soundGridCardLoadsItsNativeAd() {
        assertTrue(cardLoads());
        assertTrue(cards.isAdReady(host));
        TextView title = cards.getAdView().findViewById(R.id.ad_title_textview);
        assertEquals("Ad", title.getText().toString());
    }

    @Test
    public void aTabSwitchShowsTheReadyInterstitial() {
        AdSwitches.splashAdEnabled = false; // the splash loads its ad but goes on without showing it
        assertEquals(".MainActivity at once", splashGoesOn());
        assertTrue(interstitials.isAdReady(host));
        MainActivity main = ExitTrap.openMain();
        main.windowFocused = true;
        // The listener made with 1 ends with tab index 2 current. Showing the ready interstitial
        // sets lastShowTime and drops the ad.
        new DiscoverTabClickListener(main, 1).onClick(null);
        idle();
        assertEquals(2, main.currentTab);
        assertTrue(AdTimestamps.lastShowTime > 0);
        assertNull(interstitials.getInterstitialAd());
        // main is unregistered from the process-wide default EventBus so that it receives nothing
        // in later tests.
        EventBus.getDefault().unregister(main);
    }

    /** Each job goes on without its ad; loaded says whether it asked the ad SDKs at all. */
    private void everyJobGoesOnWithoutItsAd(boolean loaded) {
        // Without an ad, the splash goes on only after its wait.
        assertEquals(".MainActivity after the wait", splashGoesOn());
        // The load time stays 0 only when no load was asked for: it is set with no fill and stays
        // 0 for a premium user.
        assertEquals(loaded, interstitials.getLastLoadMillis() != 0);
        assertFalse(interstitials.isAdReady(host)); // nothing for a tab switch either
        assertEquals(0, AdTimestamps.lastShowTime);

        // The player's bottom area stays empty, and the banner cache's access time again tells
        // whether a load was tried.
        assertEquals(0, player().bottomAdLayout.getChildCount());
        assertEquals(loaded, BannerCache.getInstance().getLastAccessMillis() != 0);

        // The grid is never called back, no card view exists and nothing is left loading.
        assertFalse(cardLoads());
        assertNull(cards.getAdView());
        assertFalse(cards.isLoadingAd());
        assertEquals(loaded, cards.getLastLoadMillis() != 0);
    }

    @Test
    public void withNoFillEveryJobGoesOnWithoutItsAd() {
        // MobileAds and StandIn both answer every request with no fill, so each job asks and gets
        // nothing.
        MobileAds.noFill = true;
        StandIn.noFill = true;
        everyJobGoesOnWithoutItsAd(true);
    }

    @Test
    public void aPremiumUserLoadsNoAd() {
        // The lifetime SKU is recorded as owned in both AdController and BillingManager, since the
        // jobs read the purchase state from there.
        String lifetime = SkuRegistry.inAppSkus.get(0);
        AdController.getInstance().setOwnedPurchases(List.of(new Purchase(1, List.of(lifetime))));
        BillingManager.INSTANCE.addPurchasedSku(lifetime);
        everyJobGoesOnWithoutItsAd(false);
    }
}
