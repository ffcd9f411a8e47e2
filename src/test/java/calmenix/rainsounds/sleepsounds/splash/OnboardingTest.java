/*
 * Walks the first-run screens: type selection, the subscription guide and its second offer. Each
 * screen is opened through ExitTrap.open, which continues past the signature check that ends
 * create. setUp registers the premium SKUs and loads the repository before arming the trap.
 * tearDown disarms it and resets BillingManager so a purchase added in one test does not make the
 * next test's user premium. next() returns the class name of the last activity a screen started,
 * or null when none was.
 */
package calmenix.rainsounds.sleepsounds.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.download.SoundRepository;
import app.listeners.AgainSubscribeFinishCallback;

import billing.BillingManager;

import calmenix.rainsounds.sleepsounds.ExitTrap;
import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.base.BaseApplication;

import iap.SkuRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The onboarding screens stop at their signature checks on create; each test goes on from behind the check. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private final ExitTrap trap = new ExitTrap();

    @Before
    public void setUp() {
        // Fills SkuRegistry, so inAppSkus.get(0) below has a product to purchase.
        new BaseApplication().registerPremiumSkus();
        // loaded before the guide flag is set, as the splash has it loaded: the flag's hidden key is blank here,
        // like the repository's own int keys
        SoundRepository.getInstance(RuntimeEnvironment.getApplication());
        trap.set();
    }

    @After
    public void tearDown() {
        trap.clear();
        BillingManager.INSTANCE.reset();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returning null instead of dereferencing lets assertEquals report a missing start
        // clearly.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void typeSelectionLeadsAnUnpaidUserToTheGuideAndAPremiumOneToMain() {
        // With no purchases, back on type selection opens the guide and finishes the screen.
        SelectTypeActivity unpaid = ExitTrap.open(SelectTypeActivity.class);
        unpaid.onBackPressed();
        assertEquals(GuideSubscribeActivity.class.getName(), next(unpaid));
        assertTrue(unpaid.isFinishing());

        // Adding the first in-app SKU makes the user premium, so a fresh screen goes straight to
        // main.
        BillingManager.INSTANCE.addPurchasedSku(SkuRegistry.inAppSkus.get(0));
        SelectTypeActivity premium = ExitTrap.open(SelectTypeActivity.class);
        premium.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(premium));
    }

    @Test
    public void typeTilesAreNumberedInTheOrderTheyAreChosen() {
        SelectTypeActivity activity = ExitTrap.open(SelectTypeActivity.class);
        // Each slot of selectionOrder holds a tile's pick number, or -1 if unpicked. Picking 2
        // then 0 gives [1,-1,0,-1], and unpicking 2 leaves tile 0 at 1, not renumbered.
        activity.toggleTypeSelection(2, activity.findViewById(R.id.cl_type_work));
        activity.toggleTypeSelection(0, activity.findViewById(R.id.cl_type_sleep));
        assertArrayEquals(new int[]{1, -1, 0, -1}, activity.selectionOrder);
        activity.toggleTypeSelection(2, activity.findViewById(R.id.cl_type_work));
        assertArrayEquals(new int[]{1, -1, -1, -1}, activity.selectionOrder);
    }

    @Test
    public void closingTheGuideShowsTheSecondOfferThenMain() {
        GuideSubscribeActivity guide = ExitTrap.open(GuideSubscribeActivity.class);
        // initViews is called directly because create stopped before reaching it.
        guide.initViews();
        guide.findViewById(R.id.iv_back).performClick();
        assertEquals(GuideSubscribeAgainActivity.class.getName(), next(guide));
        assertFalse(guide.isFinishing());
        // The first close opens the second offer and keeps the guide; the second close goes to
        // main and finishes.
        guide.findViewById(R.id.iv_back).performClick();
        assertEquals(MainActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void maybeLaterOnTheSecondOfferClosesBothOffersForMain() {
        GuideSubscribeActivity guide = ExitTrap.open(GuideSubscribeActivity.class);
        // The guide is opened first so the test can see that leaving the second offer also
        // finishes the guide still open beneath it.
        GuideSubscribeAgainActivity again = ExitTrap.open(GuideSubscribeAgainActivity.class);
        again.initViews();
        again.findViewById(R.id.tv_maybe_later).performClick();
        assertEquals(MainActivity.class.getName(), next(again));
        assertTrue(again.isFinishing());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aPurchaseOnTheSecondOfferClosesBothOffersForMain() {
        GuideSubscribeActivity guide = ExitTrap.open(GuideSubscribeActivity.class);
        GuideSubscribeAgainActivity again = ExitTrap.open(GuideSubscribeAgainActivity.class);
        // onSuccess is called directly, the way a completed purchase would call it.
        new AgainSubscribeFinishCallback(again).onSuccess();
        assertEquals(MainActivity.class.getName(), next(again));
        assertTrue(again.isFinishing());
        assertTrue(guide.isFinishing());
    }
}
