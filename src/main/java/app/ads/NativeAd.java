package app.ads;

import android.app.Activity;
import android.content.Context;

import admob.AdmobHelper;
import ads2.AdInfo;
import ads2.AdRequest;
import ads2.ExtraBundle;
import ads2.TextHolder;
import fullscreen.FullScreenAd;
import mediation.InterstitialAdapter;
import sdk.FullScreenContentCallback;
import sdk.LoadError;

/**
 * The Google full-screen adapter of the app-open and video entries ("admob-o-", "admob-v-", "ad_m-o-",
 * "ad_m-v-"): loaded muted when the app or the device is muted, shown like an interstitial.
 */
public final class NativeAd extends InterstitialAdapter {
    public String name = "AdmobFullScreen";
    public ExtraBundle adConfig;
    /** Set to start the SDK again before the next load. */
    public boolean needsReset;
    public String adUnitId;
    public NativeLoadCallback loadCallback;
    public boolean muted;
    public MediationListener listener;
    public FullScreenAd nativeAd;
    /** The format as reported with paid events. */
    public String adSize = "fullscreen";

    @Override
    public void load(Activity activity, AdRequest request, MediationListener listener) {
        if (activity == null || request == null || request.params == null || listener == null) {
            if (listener != null) {
                listener.onAdLoadFailed(activity, new TextHolder(name + ":Please check params is right."));
            }
            return;
        }
        this.adConfig = request.params;
        this.listener = listener;
        AdmobHelper.initialize(activity, new NativeInitCallback(activity, this, listener));
    }

    @Override
    public boolean isReady() {
        return nativeAd != null;
    }

    @Override
    public void show(Activity activity, ShowCallback callback) {
        FullScreenAd ad = nativeAd;
        if (ad == null) {
            callback.onResult(false);
            return;
        }
        Context context = activity.getApplicationContext();
        ad.show(activity, new FullScreenContentCallback() {
            @Override
            public void onAdImpression() {
                if (listener != null) {
                    listener.onAdShown(context);
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked(context, new AdInfo("Admob", "O", adUnitId));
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
                if (listener != null) {
                    listener.onAdClosed(context);
                }
            }
        });
        callback.onResult(true);
    }

    @Override
    public void destroy(Activity activity) {
        nativeAd = null;
        listener = null;
    }

    @Override
    public String describeAdapter() {
        return name + "@" + formatSlotId(adUnitId);
    }
}
