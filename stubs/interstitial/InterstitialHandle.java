// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads, not on Maven Central; renamed
// InterstitialHandle by the callers): load answers on the main looper; show reports shown, then dismissed.
package interstitial;

import android.app.Activity;
import android.content.Context;

import sdk.FullScreenAdBase;
import sdk.FullScreenContentCallback;
import sdk.LoadError;
import sdk.LoadRequest;

public class InterstitialHandle extends FullScreenAdBase {
    public abstract static class LoadCallback {
        public void onAdLoaded(InterstitialHandle ad) {
        }

        public void onAdFailedToLoad(LoadError error) {
        }
    }

    private FullScreenContentCallback contentCallback;

    private InterstitialHandle(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, LoadRequest request, LoadCallback callback) {
        InterstitialHandle ad = new InterstitialHandle(adUnitId);
        answerLoad(() -> callback.onAdLoaded(ad), callback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.contentCallback = callback;
    }

    /**
     * With no content callback set, nothing happens here at all, while Google Mobile Ads still
     * shows the ad.
     */
    public void show(Activity activity) {
        present(activity, contentCallback);
    }
}
