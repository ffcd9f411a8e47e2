/*
 * Process-wide, lazily created singleton that holds at most one loaded ad and an isLoading flag.
 * The load callback either stores the ad and clears the flag, or just clears the flag.
 * AppOpenAdCallback empties appOpenAd once the ad is gone, so the next loadAd can fetch again.
 */
package appopen;

import android.content.Context;

import ads.AdManager;
import fullscreen.FullScreenAd;
import sdk.LoadError;
import sdk.LoadRequest;

/** Holds the app-open ad that MainActivity shows when a session comes back; one ad at a time. */
public final class AppOpenAdManager {
    /** The app-open unit; a placeholder, like the app's other unit ids. */
    public static final String AD_UNIT_ID = "APP_OPEN_AD_UNIT_ID";

    private static AppOpenAdManager instance;

    public FullScreenAd appOpenAd;
    public AppOpenAdListener listener;
    public boolean isLoading;

    private AppOpenAdManager() {
    }

    public static synchronized AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    /** Loads the next ad, unless one is held or loading, or the user is premium. */
    public void loadAd(Context context) {
        // Example: a second call during a request returns at isLoading; after a failed load the
        // flag is false again, so the next call retries.
        if (isLoading || appOpenAd != null || !AdManager.INSTANCE.shouldShowAds(context)) {
            return;
        }
        isLoading = true;
        FullScreenAd.load(context.getApplicationContext(), AD_UNIT_ID, new LoadRequest(new LoadRequest.Builder()),
                new FullScreenAd.LoadCallback() {
                    @Override
                    public void onAdLoaded(FullScreenAd ad) {
                        appOpenAd = ad;
                        isLoading = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadError error) {
                        isLoading = false;
                    }
                });
    }
}
