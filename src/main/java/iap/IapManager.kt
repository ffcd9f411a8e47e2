/*
 * Drives billing. queryPurchases asks AdController for product details of the skus registered in
 * SkuRegistry, sending in-app and subscription lists separately to their listeners, which save the
 * details in BillingManager. It then refreshes owned purchases on a background thread.
 * launchPurchase needs a network and details already held by BillingManager; it builds the
 * billing-flow parameters around the cheapest subscription offer token and launches the flow with
 * a PurchaseStateListener bound to the caller's callback. Callers share one instance, created
 * lazily under a lock by the companion's factory.
 */
package iap

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import billing.BillingManager
import com.android.billing.exception.IapException
import com.google.android.gms.internal.play_billing.zzx
import h4.AdController
import f3.k_2

internal const val TAG = "IapManager"

class IapManager{
    /**
     * query purchase
     */
    fun queryPurchases(context:Context) {
        // An empty list skips the query for that product type, so no details of that type get
        // saved.
        if(SkuRegistry.inAppSkus.isNotEmpty())
            AdController.getInstance().querySkuDetails(
                context,
                SkuRegistry.inAppSkus,
                "inapp",
                InAppSkuDetailsListener
            )
        if(SkuRegistry.subsSkus.isNotEmpty())
            AdController.getInstance().querySkuDetails(
                context,
                SkuRegistry.subsSkus,
                "subs",
                ParcelHelper
            )
        // The purchase query runs on its own thread so the caller does not block on it.
        QueryPurchasesTask(context).apply { name = "queryPurchase" }.start()
    }

    /**
     * purchase
     */
    fun launchPurchase(activity: Activity, sku: String, callback: PurchaseCallback?) {
        val connectivityManager = (activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)) as? ConnectivityManager
        val networkInfo = connectivityManager?.activeNetworkInfo
        // Failure codes used here are 1 for no usable network, 2 for missing product details and 4
        // for an exception while building or launching the flow.
        if (connectivityManager == null || networkInfo == null || !networkInfo.isAvailable) {
            Log.d(TAG, "net error")
            callback?.onFailure(IapException(1, "iap network error"))
            return
        }
        // A null detail ends the purchase with code 2 before any billing parameters are built.
        val skuDetail = BillingManager.getSkuDetail(sku) ?: run {
            Log.d(TAG, "makePurchase stop, skuDetails is null, try again later")
            callback?.onFailure(IapException(2, "makePurchase stop, skuDetails is null, try again later"))
            return
        }
        try {
            val offerToken = getCheapestOfferToken(skuDetail.productDetails)
            val list = ArrayList<f3.g_2.a_2>()
            val builder = f3.g_2.a_2.a_3()
            val productDetails = skuDetail.productDetails
            builder.a = productDetails
            productDetails.a()?.let { builder.b = it.d }
            builder.b = offerToken
            zzx.zzc(builder.a, "ProductDetails is required for constructing ProductDetailsParams.")
            zzx.zzc(builder.b, "offerToken is required for constructing ProductDetailsParams.")
            list.add(f3.g_2.a_2(builder))

            // The listener keeps this skuDetail and callback, so the flow's outcome reaches only
            // this call's caller.
            AdController.getInstance().launchBillingFlow(activity, list, PurchaseStateListener(skuDetail, callback))
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "makePurchase startBilling exception")
            callback?.onFailure(IapException(4, "makePurchase startBilling exception"))
        }
    }

    /**
     * Returns "" unless productDetails.d equals "subs" and offers exist. Otherwise it scans every
     * phase of every offer and keeps the token of the offer owning the lowest cost. With offer X
     * costing [0, 999] and offer Y costing [499], X's token wins. Because the comparison is
     * strict, a tie keeps the earlier offer.
     */
    fun getCheapestOfferToken(productDetails: k_2): String {
        var result: String = ""
        if (productDetails.d == "subs") {
            val sub = productDetails.i
            if (!sub.isNullOrEmpty()) {
                var cheapest = Long.MAX_VALUE
                sub.forEach { offer ->
                    for (phase in offer.b.a) {
                        val cost = phase.b
                        if (cost < cheapest) {
                            cheapest = cost
                            result = offer.a
                        }
                    }
                }
            }
        }
        return result
    }

    companion object {
        @Volatile
        @JvmField
        var instance: IapManager? = null
        @JvmField
        val factory = SingletonFactory()

        @JvmStatic
        val INSTANCE: IapManager
            get() {
                return factory.createInstance()
            }

        @JvmStatic
        fun getInstance(): IapManager = factory.createInstance()
    }

    class SingletonFactory {
        fun createInstance(): IapManager {
            // The first read skips the lock once an instance exists; the second read inside the
            // lock keeps two racing threads from building two managers, and @Volatile makes the
            // stored instance visible to other threads.
            return instance ?: synchronized(this) {
                instance ?: IapManager().also { instance = it }
            }

        }
    }
}
