// Stand-in for Google Play Billing's Purchase (com.android.billingclient:billing, not served here),
// under the minified member names the app calls. Only a test's own call makes one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final int purchaseState;
    private final List<String> products;

    public Purchase(int purchaseState, List<String> products) {
        this.purchaseState = purchaseState;
        this.products = new ArrayList<>(products);
    }

    /** Purchase state: 1 = purchased, 2 = pending. */
    public int a() {
        return purchaseState;
    }

    /** Product ids of this purchase. */
    public List<String> c() {
        return products;
    }

    @Override
    public String toString() {
        return "Purchase{state=" + purchaseState + ", products=" + products + "}";
    }
}
