// Stand-in for the billing wrapper library's store of product details and owned products
// (billing.BillingManager, not served here). Kept in memory: each purchase query refills it from
// the stand-in client, which owns nothing unless a test says so.
package billing

import com.android.billing.data.PurchaseData
import com.android.billing.data.SkuDetail

object BillingManager {
    private val skuDetails = HashMap<String, SkuDetail>()
    private var purchased = ArrayList<String>()

    @Synchronized
    fun getSkuDetail(sku: String): SkuDetail? = skuDetails[sku]

    @Synchronized
    fun saveSkuDetails(list: MutableList<SkuDetail>) {
        for (detail in list) skuDetails[detail.sku] = detail
    }

    @Synchronized
    fun addPurchasedSku(sku: String) {
        if (sku !in purchased) purchased.add(sku)
    }

    @Synchronized
    fun getPurchaseData(): PurchaseData = PurchaseData(ArrayList(purchased))

    @Synchronized
    fun updatePurchaseData(data: PurchaseData) {
        purchased = ArrayList(data.purchaseList)
    }

    @Synchronized
    fun isPurchased(sku: String): Boolean = sku in purchased

    @Synchronized
    fun reset() {
        skuDetails.clear()
        purchased = ArrayList()
    }
}
