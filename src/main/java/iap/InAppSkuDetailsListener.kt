package iap

import android.util.Log
import billing.BillingManager
import com.android.billing.data.SkuDetail
import listener.SkuDetailsListener

object InAppSkuDetailsListener:SkuDetailsListener {
    override fun onSkuDetailsResult(mutableList: MutableList<SkuDetail>) {
        Log.i(TAG, "query in app sku details: $mutableList")
        if (mutableList.isNotEmpty()) {
            BillingManager.saveSkuDetails(mutableList)
        }
    }

    override fun onError(msg: String?) {
        Log.e(TAG, "error: $msg")
    }

    override fun onInitFailed(msg: String?) {
        Log.e(TAG, "initFailed: $msg")
    }
}
