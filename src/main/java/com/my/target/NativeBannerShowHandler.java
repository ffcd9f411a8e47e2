/*
 * Handles the show callback for a native banner by notifying the manager's binder, tracking the
 * playback-start events and calling the banner ad listener's onShow.
 */
package com.my.target;

import android.view.View;

import ads.BannerAd;
import ad.view.AdClickBinder;
import core.EventTracker;
import logging.Log2;

public final class NativeBannerShowHandler extends ViewabilityTracker.Listener {

    public final NativeBannerAdEngine engine;

    public NativeBannerShowHandler(NativeBannerAdEngine nativeBannerAdEngine) {
        this.engine = nativeBannerAdEngine;
    }

    @Override
    public final void onShow() {
        final NativeBannerAdEngine nativeBannerAdEngine = this.engine;
        AdClickBinder adClickBinder = nativeBannerAdEngine.adHolder;
        View view = adClickBinder != null ? adClickBinder.getGroup() : null;
        // Nothing happens when the engine has no holder or the holder has no view group; the view
        // supplies the Context for tracking.
        if (view != null) {
            NativeBannerAdManager.AdEventListener ad = (NativeBannerAdManager.AdEventListener) nativeBannerAdEngine.owner;
            NativeBannerAdManager manager = ad.manager;
            NativeAdBinder nativeAdBinder = manager.binder;
            if (nativeAdBinder != null) {
                nativeAdBinder.notifyShown();
            }
            // Unlike the native ad handler, there is no started flag, so every show callback
            // tracks playbackStarted again.
            EventTracker.track(manager.adData.statHolder.getEvents("playbackStarted"), view.getContext());
            BannerAd.AdListener adListener = manager.bannerAd.listener;
            Log2.log(null, "NativeBannerAdEngine: Ad shown, banner Id = " + manager.adData.id);
            if (adListener != null) {
                adListener.onShow();
            }
        }
    }
}
