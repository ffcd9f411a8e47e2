package mediation;

import adprovider.AdProvider;

/** Adapter of an interstitial: loaded by the interstitial loader, shown later by InterstitialAdManager. */
public abstract class InterstitialAdapter extends AdProvider {
}
