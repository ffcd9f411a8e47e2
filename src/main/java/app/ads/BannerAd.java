/*
 * AdMob banner adapter. load checks the request, stores its params and listener and defers to
 * ReadyNotifier. loadBanner starts the SDK through AdmobHelper and hands the outcome to
 * BannerInitCallback. destroy releases the view.
 */
package app.ads;

import android.app.Activity;

import admob.AdmobHelper;
import ads2.AdRequest;
import ads2.ExtraBundle;
import display.DisplayAd;
import mediation.AdAdapter;
import mediation.BannerMediationAd;
import ready.ReadyNotifier;

/** The AdMob banner adapter ("admob-b-" entries): loads once the activity's window is laid out. */
public final class BannerAd extends AdAdapter {
    public String name = "AdmobBanner";
    public ExtraBundle adConfig;
    public String adUnitId;
    public DisplayAd adView;
    /** The banner's size as reported with its paid events. */
    public String adSize;
    public MediationListener listener;

    @Override
    public void load(Activity activity, AdRequest request, MediationListener listener) {
        // A missing activity, request or listener ends the load here.
        if (missingParams(name, activity, request, listener)) {
            return;
        }
        this.adConfig = request.params;
        this.listener = listener;
        // The params and listener are stored before the wait, so the later steps can read them
        // from this adapter.
        ReadyNotifier.notifyWhenReady(activity, new ReadyCallback(this, activity, listener));
    }

    public void loadBanner(Activity activity, BannerMediationAd.Listener listener) {
        // If AdmobHelper is still starting, the callback hears false, and by AdmobHelper's rule
        // this load then fails.
        AdmobHelper.initialize(activity, new BannerInitCallback(activity, this, listener));
    }

    @Override
    public void destroy(Activity activity) {
        if (adView != null) {
            adView.destroy();
            // Nulled, so a second destroy does nothing.
            adView = null;
        }
    }

    @Override
    public String describeAdapter() {
        return name + "@" + formatSlotId(adUnitId);
    }
}
