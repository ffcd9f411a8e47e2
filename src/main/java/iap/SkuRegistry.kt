package iap

object SkuRegistry {
    val inAppSkus = ArrayList<String>()
    val subsSkus = ArrayList<String>()
}
