/*
 * Full-screen adapter. Its load only stores the request's params and listener, then starts the SDK
 * init with a NativeInitCallback; NativeLoadCallback later sets the loaded FullScreenAd into
 * nativeAd. isReady reflects that field. show hands showEvents, tagged "O", to the ad and reports
 * true once the show has started. destroy drops both the ad and the listener, so late load answers
 * are discarded.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import admob.AdmobHelper;
import ads2.AdInfo;
import ads2.AdRequest;
import ads2.ExtraBundle;
import fullscreen.FullScreenAd;
import mediation.InterstitialAdapter;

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
    public FullScreenAd nativeAd;
    /** The format as reported with paid events. */
    public String adSize = "fullscreen";

    @Override
    public void load(Activity activity, AdRequest request, MediationListener listener) {
        if (missingParams(name, activity, request, listener)) {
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
        // Local copy, so the null check and the show use the same ad.
        FullScreenAd ad = nativeAd;
        if (ad == null) {
            callback.onResult(false);
            return;
        }
        Context context = activity.getApplicationContext();
        ad.show(activity, showEvents(context, new AdInfo("Admob", "O", adUnitId)));
        callback.onResult(true);
    }

    @Override
    public void destroy(Activity activity) {
        nativeAd = null;
        // With the listener cleared, NativeLoadCallback neither stores nor reports an answer that
        // is still pending.
        listener = null;
    }

    @Override
    public String describeAdapter() {
        return name + "@" + formatSlotId(adUnitId);
    }
}
