/*
 * Tests the premium purchase screen. setUp expects create to throw SecurityException from the
 * armed trap, then builds listeners and views itself and waits for an initial purchase query.
 * Billing results come from AdController: setPurchaseResult is what a purchase flow returns and
 * setOwnedPurchases is what a query finds. A fresh SoundRepository's needsConsent() is read as the
 * unlock state: false while unpaid, true once a purchase lands. tearDown resets AdController and
 * BillingManager, which are shared across tests.
 */
package calmenix.rainsounds.sleepsounds.subscribe;

import calmenix.rainsounds.sleepsounds.ExitTrap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import app.download.SoundRepository;

import billing.BillingManager;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.base.BaseApplication;

import com.android.billingclient.api.Purchase;

import h4.AdController;

import iap.IapManager;
import iap.SkuRegistry;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The premium screen stops at its signature check on create; the tests go on from behind it. */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    private final ExitTrap trap = new ExitTrap();
    private PremiumActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        // SKUs are registered before the screen reads them in initViews.
        new BaseApplication().registerPremiumSkus();
        trap.set();
        ActivityController<PremiumActivity> controller = Robolectric.buildActivity(PremiumActivity.class);
        try {
            controller.create();
            // Reaching this line means create completed, which the tests treat as a failure
            // because they rely on the check stopping it.
            fail("the signature check passed");
        } catch (SecurityException expected) {
            // the check asked for the process exit
        }
        activity = controller.get();
        activity.initListeners();
        activity.initViews();
        // The query runs before each test so product details are loaded; joinPurchaseQuery waits
        // for it to finish.
        IapManager.getInstance().queryPurchases(activity);
        ExitTrap.joinPurchaseQuery();
    }

    @After
    public void tearDown() {
        trap.clear();
        AdController.getInstance().reset();
        BillingManager.INSTANCE.reset();
    }

    @Test
    public void subscribingUnpaidIsCancelledAndTheScreenStays() {
        // With no purchase result set, the flow is cancelled, nothing unlocks and the screen
        // stays.
        activity.findViewById(R.id.view_continue).performClick();
        assertFalse(activity.isFinishing());
        assertFalse(new SoundRepository().needsConsent());
    }

    @Test
    public void aPurchaseSetByTheTestUnlocksPremiumAndClosesTheScreen() {
        String lifetime = SkuRegistry.inAppSkus.get(0);
        // The returned purchase is for the lifetime SKU, matching the lifetime option selected
        // next.
        AdController.getInstance().setPurchaseResult(Collections.singletonList(new Purchase(1, Collections.singletonList(lifetime))));
        activity.findViewById(R.id.view_option_life_bg).performClick();
        activity.findViewById(R.id.view_continue).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(new SoundRepository().needsConsent());
    }

    @Test
    public void withoutProductDetailsNoPurchaseStartsAndTheReturnFindsAnOwnedOne() throws InterruptedException {
        // Resetting BillingManager after setUp drops the loaded product details, so continue
        // starts no flow even though a result is set. onResume then queries again, finds the owned
        // purchase and unlocks.
        BillingManager.INSTANCE.reset();
        String lifetime = SkuRegistry.inAppSkus.get(0);
        AdController.getInstance().setOwnedPurchases(Collections.singletonList(new Purchase(1, Collections.singletonList(lifetime))));
        AdController.getInstance().setPurchaseResult(Collections.singletonList(new Purchase(1, Collections.singletonList(lifetime))));
        activity.findViewById(R.id.view_option_life_bg).performClick();
        activity.findViewById(R.id.view_continue).performClick();
        assertFalse("no purchase flow without product details", activity.isFinishing());
        assertFalse(new SoundRepository().needsConsent());
        activity.onResume();
        ExitTrap.joinPurchaseQuery();
        assertTrue("the screen queried again on its return", new SoundRepository().needsConsent());
    }

    @Test
    public void onlyTheYearlyPlanShowsTheTrialLine() {
        View subtitle = activity.findViewById(R.id.tv_subtitle);
        // The yearly plan is selected at first. Month sets the subtitle to GONE and the
        // cancel-anytime line to INVISIBLE, which keeps its space.
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        activity.findViewById(R.id.view_option_month_bg).performClick();
        assertEquals(View.GONE, subtitle.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_cancel_anytime).getVisibility());
        activity.findViewById(R.id.view_option_year_bg).performClick();
        assertEquals(View.VISIBLE, subtitle.getVisibility());
    }

    @Test
    public void pricesSplitIntoSymbolAmountAndDecimals() {
        // Only a leading symbol and a '.' split the price. "$4.99" gives "$", "4." and "99", while
        // "4,99 €" has neither and stays whole in the amount with empty symbol and decimals.
        assertEquals("$", activity.getCurrencySymbol("$4.99"));
        assertEquals("4.", activity.getPriceAmount("$4.99"));
        assertEquals("99", activity.getPriceDecimals("$4.99"));
        assertEquals("", activity.getCurrencySymbol("4,99 €"));
        assertEquals("4,99 €", activity.getPriceAmount("4,99 €"));
        assertEquals("", activity.getPriceDecimals("4,99 €"));
    }
}
