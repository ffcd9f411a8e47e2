/*
 * Wraps an optional delegate: every event is logged and forwarded first, then a non-null query
 * result rebuilds the owned-sku list kept in BillingManager. Only purchases whose a() returns 1
 * contribute, each adding every sku in its c() list.
 */
package iap

import android.util.Log
import billing.BillingManager
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.Purchase
import listener.QueryPurchaseListener

class QueryPurchasesCallback(val delegate: QueryPurchaseListener?) : QueryPurchaseListener {
    override fun onError(msg: String?) {
        Log.e(TAG, "error: $msg")
        delegate?.onError(msg)
    }

    override fun onInitFailed(msg: String?) {
        Log.e(TAG, "initFailed: $msg")
        delegate?.onInitFailed(msg)
    }

    override fun onQueryPurchaseResult(purchaseData: ArrayList<Purchase>?) {
        Log.w(TAG, "onQueryPurchaseResult: $purchaseData")
        delegate?.onQueryPurchaseResult(purchaseData)
        purchaseData?.let {
            val curPurchaseDataList = BillingManager.getPurchaseData().purchaseList
            Log.w(TAG, "onQueryPurchaseResult curPurchaseDataList: $curPurchaseDataList")
            val purchaseStates = ArrayList<Purchase>()
            for (item in purchaseData) {
                if (item != null && item.a() == 1) {
                    purchaseStates.add(item)
                }
            }

            val newPurchaseDataList = ArrayList<String>()
            for (item in purchaseStates) {
                newPurchaseDataList.addAll(item.c())
            }
            Log.w(TAG, "onQueryPurchaseResult newPurchaseDataList: $newPurchaseDataList")
            // Lists are compared by their text form, so the same skus in another order count as a
            // change and are stored again; a null result leaves stored data untouched.
            if (curPurchaseDataList.toString() != newPurchaseDataList.toString()) {
                Log.w(TAG, "updateIapPurchaseList")
                BillingManager.updatePurchaseData(PurchaseData(newPurchaseDataList))
            }
        }
    }
}
