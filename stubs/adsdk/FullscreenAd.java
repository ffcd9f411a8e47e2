// Stand-in for the myTarget SDK's interstitial ad (renamed FullscreenAd by the callers; the SDK is not on
// Maven Central): load() answers on the main looper; show() reports displayed and then dismissed.
package adsdk;

import android.content.Context;

import ad.view.AdError;
import loaderrors.LoadingError;

public class FullscreenAd {
    public interface Listener {
        void onLoad(FullscreenAd ad);

        void onNoAd(LoadingError reason, FullscreenAd ad);

        void onClick(FullscreenAd ad);

        void onDismiss(FullscreenAd ad);

        void onDisplay(FullscreenAd ad);

        void onVideoCompleted(FullscreenAd ad);
    }

    public Listener listener;
    private final int slotId;

    public FullscreenAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void load() {
        StandIn.post(() -> {
            Listener l = listener;
            if (l == null) {
                return;
            }
            if (StandIn.noFill) {
                l.onNoAd(new AdError(1, "No ad for slot " + slotId), this);
            } else {
                l.onLoad(this);
            }
        });
    }

    public void show() {
        StandIn.post(() -> {
            if (listener != null) {
                listener.onDisplay(this);
            }
            StandIn.post(() -> {
                if (listener != null) {
                    listener.onDismiss(this);
                }
            });
        });
    }

    public void destroy() {
        listener = null;
    }
}
