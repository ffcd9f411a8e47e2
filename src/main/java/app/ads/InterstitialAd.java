/*
 * Adapter holding at most one loaded interstitial. load checks its arguments, keeps the request's
 * params, the ad_position_key placement and the listener, and starts the SDK init;
 * InterstitialInitCallback carries the load on, and success fills interstitialAd. isReady only
 * reports whether that handle is set. show routes the handle's full-screen events through
 * showEvents and answers the callback right after starting it. destroy drops the handle and the
 * listener, and InterstitialLoadTask then ignores any late answer.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import admob.AdmobHelper;
import ads2.AdInfo;
import ads2.AdRequest;
import ads2.ExtraBundle;
import interstitial.InterstitialHandle;
import mediation.InterstitialAdapter;

/** The Google interstitial adapter (AdMob "admob-i-" and Ad Manager "ad_m-i-" entries). */
public final class InterstitialAd extends InterstitialAdapter {
    public String name = "AdmobInterstitial";
    public ExtraBundle adConfig;
    public String adUnitId;
    public InterstitialHandle interstitialAd;
    /** The placement (ad_position_key) reported with paid events. */
    public String extra;

    @Override
    public void load(Activity activity, AdRequest request, MediationListener listener) {
        // When missingParams returns true, the load stops here and no state is kept.
        if (missingParams(name, activity, request, listener)) {
            return;
        }
        this.adConfig = request.params;
        this.extra = request.params.bundle.getString("ad_position_key");
        this.listener = listener;
        AdmobHelper.initialize(activity, new InterstitialInitCallback(activity, this, listener));
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void show(Activity activity, ShowCallback callback) {
        // Copied to a local so the checked handle is the one that gets shown.
        InterstitialHandle ad = interstitialAd;
        if (ad == null) {
            callback.onResult(false);
            return;
        }
        Context context = activity.getApplicationContext();
        ad.setFullScreenContentCallback(showEvents(context, new AdInfo("Admob", "I", adUnitId)));
        ad.show(activity);
        // True means the show was started, not that it finished.
        callback.onResult(true);
    }

    @Override
    public void destroy(Activity activity) {
        interstitialAd = null;
        listener = null;
    }

    @Override
    public String describeAdapter() {
        return name + "@" + formatSlotId(adUnitId);
    }
}
