// Stand-in for the billing wrapper library's owned-purchases callback of its consume path,
// under its minified package name (not served here).
package i4;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

public interface PurchasesListener {
    void onPurchasesQueried(ArrayList<Purchase> purchases);

    void onQueryFailed(String msg);

    void onConsumeFailed(String msg);
}
