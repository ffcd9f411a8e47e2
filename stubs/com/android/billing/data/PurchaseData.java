// Stand-in for the billing wrapper library's list of owned products (com.android.billing.data, not served here).
package com.android.billing.data;

import java.util.ArrayList;

public final class PurchaseData {
    public final ArrayList<String> purchaseList;

    public PurchaseData(ArrayList<String> purchaseList) {
        this.purchaseList = purchaseList;
    }
}
