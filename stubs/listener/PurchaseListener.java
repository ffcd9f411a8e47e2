// Stand-in for the billing wrapper library's purchase-flow callback (not served here).
// A failure message reads "<code> # <text>", e.g. "1 # User canceled".
package listener;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchaseSuccess(List<Purchase> purchases);

    void onPurchaseFailed(String msg);

    void onInitFailed(String msg);
}
