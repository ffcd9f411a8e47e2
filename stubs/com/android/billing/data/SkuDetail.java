// Stand-in for the billing wrapper library's product details (com.android.billing.data, not served here).
package com.android.billing.data;

import f3.k_2;

public final class SkuDetail {
    private final String sku;
    private final String price;
    private final long priceAmountMicros;
    private final k_2 productDetails;

    public SkuDetail(String sku, String price, long priceAmountMicros, k_2 productDetails) {
        this.sku = sku;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.productDetails = productDetails;
    }

    public String getSku() {
        return sku;
    }

    /** Formatted price, or null when the store gave none. */
    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public k_2 getProductDetails() {
        return productDetails;
    }

    @Override
    public String toString() {
        return "SkuDetail{" + sku + ", " + price + "}";
    }
}
