// Stand-in for the billing wrapper library's client (not served here), under its minified package name;
// the app reaches the same class as controller., ads. and adcontrol.AdController.
// It answers unpaid: product details without a price, no owned purchases, a purchase attempt is
// cancelled ("1 # User canceled"), no reward ad. Only a test's own call (setOwnedPurchases,
// setPurchaseResult) gives a purchase; reset() brings back the unpaid state.
package h4;

import android.content.Context;
import android.util.Log;

import adevents.AdCallback;

import com.android.billing.data.SkuDetail;
import com.android.billingclient.api.Purchase;

import f3.g_2;
import f3.k_2;

import i4.PurchasesListener;

import java.util.ArrayList;
import java.util.List;

import listener.PurchaseListener;
import listener.QueryPurchaseListener;
import listener.SkuDetailsListener;

public final class AdController {
    private static final String TAG = "AdController";
    private static final AdController INSTANCE = new AdController();

    private final ArrayList<Purchase> ownedPurchases = new ArrayList<>();
    private List<Purchase> purchaseResult;

    private AdController() {
    }

    public static AdController getInstance() {
        return INSTANCE;
    }

    /** Answers one product per requested id, of the requested type, with no price. */
    public void querySkuDetails(Context context, ArrayList<String> skus, String type, SkuDetailsListener listener) {
        boolean subs = "subs".equals(type);
        List<SkuDetail> details = new ArrayList<>();
        for (String sku : skus) {
            k_2 productDetails = subs
                    ? new k_2(type, new ArrayList<>(), null)
                    : new k_2(type, null, new k_2.OneTimeOffer(""));
            details.add(new SkuDetail(sku, null, 0L, productDetails));
        }
        listener.onSkuDetailsResult(details);
    }

    /** Cancels, unless a test set the result of the next purchase. */
    public void launchBillingFlow(Context activity, ArrayList<g_2.a_2> params, PurchaseListener listener) {
        List<Purchase> result;
        synchronized (this) {
            result = purchaseResult;
            purchaseResult = null;
            if (result != null) {
                ownedPurchases.addAll(result);
            }
        }
        if (result == null) {
            listener.onPurchaseFailed("1 # User canceled");
        } else {
            listener.onPurchaseSuccess(new ArrayList<>(result));
        }
    }

    public void queryPurchases(Context context, QueryPurchaseListener listener) {
        listener.onQueryPurchaseResult(ownedPurchases());
    }

    public void loadPurchases(Context context, PurchasesListener listener) {
        listener.onPurchasesQueried(ownedPurchases());
    }

    public void logAction(Context context, String action) {
        Log.d(TAG, action);
    }

    public void runTask(Context context, Runnable task) {
        task.run();
    }

    synchronized void consume(Purchase purchase) {
        ownedPurchases.remove(purchase);
    }

    /** Reconnects before a purchase query; the app calls it reload, refresh, load and showAd. */
    public void reload() {
    }

    public void refresh() {
        reload();
    }

    public void load() {
        reload();
    }

    public void showAd() {
        reload();
    }

    public void showRewardAd(Context activity, String placement, AdCallback callback) {
        callback.onAdError("no reward ad");
    }

    public synchronized void setOwnedPurchases(List<Purchase> purchases) {
        ownedPurchases.clear();
        ownedPurchases.addAll(purchases);
    }

    public synchronized void setPurchaseResult(List<Purchase> purchases) {
        purchaseResult = purchases;
    }

    public synchronized void reset() {
        ownedPurchases.clear();
        purchaseResult = null;
    }

    private synchronized ArrayList<Purchase> ownedPurchases() {
        return new ArrayList<>(ownedPurchases);
    }
}
