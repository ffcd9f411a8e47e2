/*
 * Banner adapter whose load stores the request params and listener, then starts the SDK init with
 * a UiInitCallback that carries the load on. Its static adSize also sizes the banner built by
 * BannerLoadTask. destroy releases the view and forgets it.
 */
package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;

import admob.AdmobHelper;
import ads2.AdRequest;
import ads2.ExtraBundle;
import managed.ManagedAdView;
import mediation.AdAdapter;
import sdk.AdSize;

/** The Google Ad Manager banner adapter ("ad_m-b-" entries): a ManagedAdView as wide as the screen. */
public final class SettingFragment extends AdAdapter {
    public String name = "AdManagerBanner";
    public ExtraBundle adConfig;
    public ManagedAdView adView;
    public String adUnitId;
    public MediationListener listener;

    @Override
    public void load(Activity activity, AdRequest request, MediationListener listener) {
        if (missingParams(name, activity, request, listener)) {
            return;
        }
        this.adConfig = request.params;
        this.listener = listener;
        AdmobHelper.initialize(activity, new UiInitCallback(activity, this, listener));
    }

    /** An anchored banner as wide as the screen. */
    public static AdSize adSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The width is the screen width in dp with the fraction cut off, so 1080 px at density
        // 2.75 gives 392. The height is always 50.
        return new AdSize((int) (metrics.widthPixels / metrics.density), 50);
    }

    @Override
    public void destroy(Activity activity) {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public String describeAdapter() {
        return name + "@" + formatSlotId(adUnitId);
    }
}
