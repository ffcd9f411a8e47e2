/*
 * Receives in-app product details requested by IapManager.queryPurchases and saves any non-empty
 * list through BillingManager; errors and init failures are only logged. Being a singleton object,
 * this one listener serves every in-app query.
 */
package iap

import android.util.Log
import billing.BillingManager
import com.android.billing.data.SkuDetail
import com.google.android.gms.internal.measurement.zzqi
import h8.d1_2
import h8.f1_2
import listener.SkuDetailsListener

object InAppSkuDetailsListener:SkuDetailsListener,d1_2 {
    override fun zza(): Any {
        // loads f1_2 before the value is fetched
        f1_2.b
        return zzqi.zzc()
    }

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
