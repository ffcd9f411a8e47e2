/*
 * Runs IapManager's purchase flow against purchases supplied through AdController and
 * BillingManager. Each PurchaseCallback outcome is appended to results, so the order and count of
 * outcomes can be asserted. setUp registers the premium products through BaseApplication and
 * builds an activity. queryPurchases starts the purchase query and waits for it through
 * ExitTrap.joinPurchaseQuery, so its result is visible on the next line. Both singletons are reset
 * after every test, because a purchase result or owned sku set in one test would otherwise carry
 * over.
 */
package iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import billing.BillingManager;

import calmenix.rainsounds.sleepsounds.ExitTrap;
import calmenix.rainsounds.sleepsounds.base.BaseApplication;

import com.android.billing.data.SkuDetail;
import com.android.billing.exception.IapException;
import com.android.billingclient.api.Purchase;

import f3.k_2;

import h4.AdController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {
    private static final String MONTHLY = "calmenix.rainsounds.sleepsounds.premium.monthly";
    private static final String YEARLY = "calmenix.rainsounds.sleepsounds.premium.yearly";

    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private final PurchaseCallback callback = new PurchaseCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }

        @Override
        public void onFailure(IapException e) {
            results.add("failure " + e.h);
        }
    };

    @Before
    public void setUp() {
        new BaseApplication().registerPremiumSkus();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdController.getInstance().reset();
        BillingManager.INSTANCE.reset();
    }

    private void queryPurchases() throws InterruptedException {
        IapManager.getInstance().queryPurchases(activity);
        ExitTrap.joinPurchaseQuery();
    }

    /** Whether the billing store owns any of the premium products (what SoundRepository.needsConsent() reads). */
    private static boolean premium() {
        for (String sku : SkuRegistry.subsSkus) {
            if (BillingManager.INSTANCE.isPurchased(sku)) {
                return true;
            }
        }
        return BillingManager.INSTANCE.isPurchased(SkuRegistry.inAppSkus.get(0));
    }

    @Test
    public void unpaidUserStaysUnpaid() throws InterruptedException {
        queryPurchases();
        // After the query, the yearly product's details are loaded.
        assertEquals(YEARLY, BillingManager.INSTANCE.getSkuDetail(YEARLY).getSku());
        assertFalse(premium());
    }

    @Test
    public void purchaseAttemptIsCancelled() throws InterruptedException {
        queryPurchases();
        // No purchase result has been set, so the launch reports a cancel and nothing becomes
        // owned.
        IapManager.getInstance().launchPurchase(activity, YEARLY, callback);
        assertEquals(Collections.singletonList("cancel"), results);
        assertFalse(premium());
    }

    @Test
    public void purchaseSetByTestMakesUserPremiumAndOutlivesTheQuery() throws InterruptedException {
        queryPurchases();
        AdController.getInstance().setPurchaseResult(Collections.singletonList(new Purchase(1, Collections.singletonList(YEARLY))));
        IapManager.getInstance().launchPurchase(activity, YEARLY, callback);
        assertEquals(Collections.singletonList("success"), results);
        assertTrue(premium());
        // A second query must not drop the purchase the launch just recorded.
        queryPurchases();
        assertTrue(premium());
    }

    @Test
    public void purchaseFailsWithoutProductDetailsOrNetwork() {
        // There was no prior query, so there are no product details and the failure carries 2.
        // With the network removed, the second launch fails with 1 even though details are still
        // missing, so the network is checked first.
        IapManager.getInstance().launchPurchase(activity, YEARLY, callback);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        IapManager.getInstance().launchPurchase(activity, YEARLY, callback);
        assertEquals(Arrays.asList("failure 2", "failure 1"), results);
    }

    @Test
    public void onlyOwnedOrPurchasedResultsCountAsSuccess() {
        PurchaseStateListener listener = new PurchaseStateListener(
                new SkuDetail(YEARLY, null, 0L, new k_2("subs", new ArrayList<>(), null)), callback);
        // Neither a purchase in state 2 nor a failure with code 6 reaches the callback.
        listener.onPurchaseSuccess(Collections.singletonList(new Purchase(2, Collections.singletonList(YEARLY))));
        listener.onPurchaseFailed("6 # Error");
        assertTrue(results.isEmpty());
        // Code 7, item already owned, becomes a success and marks the sku as purchased.
        listener.onPurchaseFailed("7 # Item already owned");
        assertEquals(Collections.singletonList("success"), results);
        assertTrue(BillingManager.INSTANCE.isPurchased(YEARLY));
    }

    @Test
    public void purchaseQueryKeepsOnlyPurchasedProducts() throws InterruptedException {
        // MONTHLY is owned before the query, yet the query drops it because its purchase is in
        // state 2, while YEARLY in state 1 is added. The stored set follows the query, not what
        // was there before.
        BillingManager.INSTANCE.addPurchasedSku(MONTHLY);
        AdController.getInstance().setOwnedPurchases(Arrays.asList(
                new Purchase(2, Collections.singletonList(MONTHLY)),
                new Purchase(1, Collections.singletonList(YEARLY))));
        queryPurchases();
        assertFalse(BillingManager.INSTANCE.isPurchased(MONTHLY));
        assertTrue(BillingManager.INSTANCE.isPurchased(YEARLY));
    }

    @Test
    public void subscriptionOfferWithTheCheapestPhaseIsChosen() {
        k_2 subs = new k_2("subs", Arrays.asList(
                new k_2.Offer("base", new k_2.PricingPhases(Collections.singletonList(new k_2.PricingPhase(9_990_000L)))),
                new k_2.Offer("trial", new k_2.PricingPhases(Arrays.asList(
                        new k_2.PricingPhase(0L), new k_2.PricingPhase(29_990_000L))))), null);
        // Each offer is judged by its cheapest phase: trial's 0 beats base's 9_990_000, even
        // though trial's later phase of 29_990_000 costs more.
        assertEquals("trial", IapManager.getInstance().getCheapestOfferToken(subs));
        // A product without subscription offers yields the empty token.
        assertEquals("", IapManager.getInstance().getCheapestOfferToken(new k_2("inapp", null, new k_2.OneTimeOffer("x"))));
    }
}
