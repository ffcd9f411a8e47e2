/*
 * Converts the SDK's full-screen callbacks into MediationListener events. A subclass gets the
 * callback object from showEvents. Each callback reads the listener field at the moment the event
 * arrives, so events that come after the field is cleared are dropped, while a listener set later
 * still receives them.
 */
package mediation;

import android.content.Context;

import adprovider.AdProvider;
import ads2.AdInfo;
import sdk.FullScreenContentCallback;
import sdk.LoadError;

/** Adapter of an interstitial: loaded by the interstitial loader, shown later by InterstitialAdManager. */
public abstract class InterstitialAdapter extends AdProvider {
    /** Hears the ad's load and show events; destroy drops it. */
    public MediationListener listener;

    /** The shown ad's events for {@link #listener}, as it is when each event comes; info names the ad on a click. */
    protected FullScreenContentCallback showEvents(Context context, AdInfo info) {
        // A new callback is built on each call, capturing this call's context and info.
        return new FullScreenContentCallback() {
            @Override
            public void onAdImpression() {
                // Impressions map to onAdShown, so shown means the SDK counted the ad as seen.
                if (listener != null) {
                    listener.onAdShown(context);
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked(context, info);
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) {
                    listener.onAdClosed(context);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(LoadError error) {
                // A failed show is reported as a close, so the listener gets the same event
                // whether the ad was dismissed or never appeared.
                if (listener != null) {
                    listener.onAdClosed(context);
                }
            }
        };
    }
}
