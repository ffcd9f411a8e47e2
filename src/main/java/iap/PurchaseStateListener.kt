/*
 * Turns billing-flow outcomes for one SkuDetail into PurchaseCallback calls. Success counts only
 * when the sku is non-empty, registered in SkuRegistry, and listed in the c() of some returned
 * purchase whose a() is 1. Only then is it recorded in BillingManager. Failure text is matched by
 * substring.
 */
package iap

import android.util.Log
import billing.BillingManager
import com.android.billing.data.SkuDetail
import com.android.billing.exception.IapException
import com.android.billingclient.api.Purchase
import listener.PurchaseListener

class PurchaseStateListener(val skuDetail: SkuDetail, val listener: PurchaseCallback?):PurchaseListener{
    override fun onPurchaseSuccess(purchase: MutableList<Purchase>?) {
        if (skuDetail.sku.isEmpty()){
            Log.i(TAG,"onPurchaseSuccess but sku is empty")
            return
        }
        if (skuDetail.sku !in SkuRegistry.subsSkus && skuDetail.sku !in SkuRegistry.inAppSkus){
            Log.i(TAG,"onPurchaseSuccess but sku is not correct")
            return
        }
        val matched = purchase?.any { item ->
            item != null && item.a() == 1 && skuDetail.sku in item.c()
        } == true
        if (!matched) {
            Log.i(TAG, "onPurchaseSuccess but no purchased item matches sku")
            return
        }
        Log.i(TAG, "onPurchaseSuccess")
        BillingManager.addPurchasedSku(skuDetail.sku)
        listener?.onSuccess()
    }

    override fun onInitFailed(msg: String?) {
        Log.i(TAG, "initFailed: $msg")
        listener?.onFailure(IapException(3, msg))
    }

    override fun onPurchaseFailed(msg: String?) {
        Log.i(TAG, "onPurchaseFailed: $msg")
        // "User canceled" maps to onCancel and "Item already owned" counts as a success; any other
        // message is only logged.
        if (msg?.contains("1 # User canceled") == true) {
            listener?.onCancel()
        } else if (msg?.contains("7 # Item already owned") == true) {
            BillingManager.addPurchasedSku(skuDetail.sku)
            listener?.onSuccess()
        }
    }
}
