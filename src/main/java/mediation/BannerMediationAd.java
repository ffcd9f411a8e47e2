/*
 * Nests one marker interface that adds nothing to MediationAd.Listener.
 */
package mediation;

/** The listener type a Google banner adapter hands to its load once the SDK is ready. */
public interface BannerMediationAd {
    interface Listener extends MediationAd.Listener {
    }
}
