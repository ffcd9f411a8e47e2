/*
 * Turns viewability callbacks into show bookkeeping for a native ad view controller. On a show it
 * notifies the binder. On the first show only, it also tracks playback start, reports the visible
 * promo cards and calls the config listener. Visibility changes go back to the controller. Both
 * callbacks require the click binder's view group to be present.
 */
package com.my.target;

import android.view.View;

import nativeads.AdConfig;
import ad.view.AdClickBinder;
import core.EventTracker;
import logging.Log2;
import adviews.AdContainerView;

public final class NativeAdShowHandler extends ViewabilityTracker.Listener {

    public final NativeAdViewController engine;

    public NativeAdShowHandler(NativeAdViewController nativeAdViewController) {
        this.engine = nativeAdViewController;
    }

    @Override
    public final void onShow() {
        final NativeAdViewController nativeAdViewController = this.engine;
        AdClickBinder adClickBinder = nativeAdViewController.clickBinder;
        // Without a bound view group the whole show is ignored; the view also supplies the Context
        // used for event tracking.
        View view = adClickBinder != null ? adClickBinder.getGroup() : null;
        if (view != null) {
            // The controller's listener is assumed to be a NativeAdEngine.AdEventListener; any
            // other type throws ClassCastException here.
            NativeAdEngine nativeAdEngine = ((NativeAdEngine.AdEventListener) nativeAdViewController.listener).engine;
            NativeAdBinder nativeAdBinder = nativeAdEngine.binder;
            if (nativeAdBinder != null) {
                nativeAdBinder.notifyShown();
            }
            // The started flag makes playback tracking and the onShow callback happen once per
            // engine even if onShow fires again, while the binder above is notified on every show.
            if (!nativeAdEngine.started) {
                nativeAdEngine.started = true;
                EventTracker.track(nativeAdEngine.adData.statHolder.getEvents("playbackStarted"), view.getContext());
                AdClickBinder adClickBinder2 = nativeAdEngine.viewController.clickBinder;
                int[] visibleCardNumbers = null;
                if (adClickBinder2 != null) {
                    PromoCardSlider promoCardSlider = null;
                    // view type 2 exposes the slider directly, type 3 has it inside a container
                    int mediaState = nativeAdEngine.viewController.mediaState;
                    // Any other state, for example 1, leaves the slider null, so no visible-card
                    // events are sent.
                    if (mediaState == 2) {
                        promoCardSlider = adClickBinder2.getPromoView();
                    } else if (mediaState == 3) {
                        AdContainerView container = adClickBinder2.getContainer();
                        if (container != null) {
                            promoCardSlider = nativeAdEngine.viewController.findCardSlider(container);
                        }
                    }
                    if (promoCardSlider != null) {
                        visibleCardNumbers = promoCardSlider.getVisibleCardNumbers();
                    }
                }
                if (visibleCardNumbers != null) {
                    nativeAdEngine.trackVisibleAds(visibleCardNumbers, view.getContext());
                }
                AdConfig.ClickListener clickListener = nativeAdEngine.config.listener;
                Log2.log(null, "NativeAdEngine: Ad shown, banner id = " + nativeAdEngine.adData.id);
                if (clickListener != null) {
                    clickListener.onShow(nativeAdEngine.config);
                }
            }
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        NativeAdViewController nativeAdViewController = this.engine;
        AdClickBinder adClickBinder = nativeAdViewController.clickBinder;
        // A lost view is reported to the controller instead of updating visibility.
        if (adClickBinder == null || adClickBinder.getGroup() == null) {
            nativeAdViewController.onViewMissing();
        } else if (nativeAdViewController.mediaState == 1) {
            nativeAdViewController.updateVisibility(visible);
        }
    }
}
