// Stand-in for Google Mobile Ads' AdLoader of native ads (play-services-ads, not on Maven Central): a load
// answers on the main looper with a placeholder native ad, or fails with "No fill.".
package sdk;

import android.content.Context;

public class NativeAdLoader {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeContent ad);
    }

    private final OnNativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    /**
     * The context and ad unit id are ignored here, unlike the real AdLoader, which requests ads
     * for that unit.
     */
    public NativeAdLoader(Context context, String adUnitId, OnNativeAdLoadedListener loadedListener, AdListener adListener) {
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    public void loadAd(LoadRequest request) {
        MobileAds.post(() -> {
            if (MobileAds.noFill) {
                adListener.onAdFailedToLoad(MobileAds.noFillError());
            } else {
                loadedListener.onNativeAdLoaded(new NativeContent(adListener));
                adListener.onAdLoaded();
            }
        });
    }
}
