/*
 * Receives a Boolean result and records it on the premium screen. When the result is true, it
 * starts buying the product that matches the selected option.
 */
package premium;

import functions.UnaryFunction;

import iap.IapManager;
import iap.SkuRegistry;

import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;

// Stores the result and, when true, buys the selected plan: month, year (subscriptions) or lifetime (one-time)
public final class PremiumResultCallback implements UnaryFunction {
    public final PremiumActivity activity;

    public PremiumResultCallback(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object billingReady) {
        // The argument must be a Boolean: null fails on unboxing, and any other type fails the
        // cast.
        boolean ok = (Boolean) billingReady;
        activity.setRestoredFlag(ok);
        if (ok) {
            int option = activity.getSelectedOption();
            // Example: option 1 gives subsSkus.get(1), while option 2, or any value other than 0
            // and 1, gives inAppSkus.get(0).
            String sku = option == 0 ? SkuRegistry.subsSkus.get(0)
                    : option == 1 ? SkuRegistry.subsSkus.get(1)
                    : SkuRegistry.inAppSkus.get(0);
            IapManager.getInstance().launchPurchase(activity, sku, new PremiumPurchaseCallback(activity));
        }
        return null;
    }
}
