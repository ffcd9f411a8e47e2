// Stand-in for the billing wrapper library's owned-purchases callback (not served here).
package listener;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

public interface QueryPurchaseListener {
    void onQueryPurchaseResult(ArrayList<Purchase> purchases);

    void onError(String msg);

    void onInitFailed(String msg);
}
