/*
 * Every price getter reads yearlyPrice, which looks up the saved SkuDetail of the second id in
 * SkuRegistry.subsSkus, and the period getters return a fixed word. launch answers its callback
 * before returning.
 */
package util;

import android.app.Activity;

import billing.BillingManager;

import com.android.billing.data.SkuDetail;

import functions.UnaryFunction;

import iap.SkuRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Prices of the yearly plan for the premium and onboarding screens, read from the product details
 * that the last purchase query saved ("" when there are none), and the gate before a purchase.
 */
public final class ActivityLauncher {
    public static final String PERIOD_YEAR = "year";

    private ActivityLauncher() {
    }

    private static SkuDetail yearlyDetail() {
        // The yearly plan is index 1 of the subscription list, so fewer than two ids means no
        // yearly detail.
        if (SkuRegistry.subsSkus.size() < 2) {
            return null;
        }
        return BillingManager.INSTANCE.getSkuDetail(SkuRegistry.subsSkus.get(1));
    }

    private static String yearlyPrice() {
        SkuDetail detail = yearlyDetail();
        String price = detail == null ? null : detail.getPrice();
        // A missing detail or a null price both become "", never null.
        return price == null ? "" : price;
    }

    /** The yearly charge. */
    public static String getTrulyPrice() {
        return yearlyPrice();
    }

    /** The price on the yearly card. */
    public static String getYearPrice() {
        return yearlyPrice();
    }

    public static long getYearPriceMicros() {
        SkuDetail detail = yearlyDetail();
        // Micros are millionths of the currency unit: 49.99 is 49990000; no detail gives 0.
        return detail == null ? 0L : detail.getPriceAmountMicros();
    }

    public static String getPriceText() {
        return yearlyPrice();
    }

    public static String getPeriodText() {
        return PERIOD_YEAR;
    }

    public static String getPrice() {
        return yearlyPrice();
    }

    public static String getPeriod() {
        return PERIOD_YEAR;
    }

    public static String getSubscribeLabel() {
        return yearlyPrice();
    }

    /**
     * Answers whether billing can take a purchase now: the last purchase query loaded the product details of
     * every plan. When it answers false the caller starts no purchase, and its screen queries again on resume.
     */
    public static void launch(Activity activity, UnaryFunction<Boolean, ?> callback) {
        // Copied, so adding the in-app ids leaves SkuRegistry.subsSkus unchanged.
        List<String> plans = new ArrayList<>(SkuRegistry.subsSkus);
        plans.addAll(SkuRegistry.inAppSkus);
        // No ids at all answers false, not the true an empty loop would leave.
        boolean loaded = !plans.isEmpty();
        for (String sku : plans) {
            // One missing detail, e.g. one of three ids, makes the answer false.
            loaded &= BillingManager.INSTANCE.getSkuDetail(sku) != null;
        }
        callback.apply(loaded);
    }
}
