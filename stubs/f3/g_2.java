// Stand-in for Google Play Billing's BillingFlowParams (com.android.billingclient:billing, not served here),
// under the minified names the app uses: a_2 = ProductDetailsParams, a_2.a_3 = its Builder.
package f3;

public final class g_2 {
    private g_2() {
    }

    public static final class a_2 {
        public final k_2 productDetails;
        public final String offerToken;

        /**
         * There are no checks here, while Play Billing's build() rejects missing product details.
         */
        public a_2(a_3 builder) {
            this.productDetails = builder.a;
            this.offerToken = builder.b;
        }

        public static final class a_3 {
            /** Product details. */
            public k_2 a;
            /** Offer token. */
            public String b;
        }
    }
}
