// Stand-in for Google Play Billing's ProductDetails (com.android.billingclient:billing, not served here),
// under the minified names the app uses: d = product type, i = subscription offers, a() = one-time offer.
package f3;

import java.util.List;

public final class k_2 {
    /** Product type: "subs" or "inapp". */
    public final String d;
    /** Subscription offers; null for one-time products. */
    public final List<Offer> i;
    private final OneTimeOffer oneTimeOffer;

    public k_2(String productType, List<Offer> offers, OneTimeOffer oneTimeOffer) {
        this.d = productType;
        this.i = offers;
        this.oneTimeOffer = oneTimeOffer;
    }

    /** The one-time purchase offer; null for subscriptions. */
    public OneTimeOffer a() {
        return oneTimeOffer;
    }

    public static final class OneTimeOffer {
        /** Offer token. */
        public final String d;

        public OneTimeOffer(String offerToken) {
            this.d = offerToken;
        }
    }

    public static final class Offer {
        /** Offer token. */
        public final String a;
        /** Pricing phases. */
        public final PricingPhases b;

        public Offer(String offerToken, PricingPhases pricingPhases) {
            this.a = offerToken;
            this.b = pricingPhases;
        }
    }

    public static final class PricingPhases {
        public final List<PricingPhase> a;

        public PricingPhases(List<PricingPhase> phases) {
            this.a = phases;
        }
    }

    public static final class PricingPhase {
        /** Price in micros. */
        public final long b;

        public PricingPhase(long priceAmountMicros) {
            this.b = priceAmountMicros;
        }
    }
}
