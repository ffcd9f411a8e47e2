/*
 * Once the ad is dismissed or fails to show, clears the manager's held ad and calls loadAd again.
 * Clearing appOpenAd first matters, because loadAd returns early while an ad is held. A failure to
 * show also calls the manager's listener, if one is set.
 */
package appopen;

import android.content.Context;

import sdk.FullScreenContentCallback;
import sdk.LoadError;

/** The shown app-open ad's callback: once it is gone, the manager drops it and loads the next one. */
public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final Context context;

    public AppOpenAdCallback(AppOpenAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        manager.loadAd(context);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(LoadError error) {
        manager.appOpenAd = null;
        if (manager.listener != null) {
            manager.listener.onAdFailed();
        }
        manager.loadAd(context);
    }
}
