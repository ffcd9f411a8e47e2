// Stand-in for Google Mobile Ads' AppOpenAd (play-services-ads, not on Maven Central; renamed FullScreenAd
// by the callers): load answers on the main looper; show reports shown, then dismissed.
package fullscreen;

import android.app.Activity;
import android.content.Context;

import sdk.FullScreenAdBase;
import sdk.FullScreenContentCallback;
import sdk.LoadError;
import sdk.LoadRequest;

public class FullScreenAd extends FullScreenAdBase {
    public abstract static class LoadCallback {
        public void onAdLoaded(FullScreenAd ad) {
        }

        public void onAdFailedToLoad(LoadError error) {
        }
    }

    private FullScreenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, LoadRequest request, LoadCallback callback) {
        FullScreenAd ad = new FullScreenAd(adUnitId);
        answerLoad(() -> callback.onAdLoaded(ad), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        present(activity, callback);
    }
}
