/*
 * Shared mutable sku lists that IapManager queries and purchase results check against.
 */
package iap

object SkuRegistry {
    @JvmField val inAppSkus = ArrayList<String>()
    @JvmField val subsSkus = ArrayList<String>()
}
