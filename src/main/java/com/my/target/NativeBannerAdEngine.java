/*
 * Builds the rendering, viewability and show-handling helpers for one native banner from its
 * AdData, and decides how an AdChoices close request is handled. The close path depends on the
 * banner ad's AdChoices listener. If there is none, the manager closes the ad. If one is set, the
 * listener chooses between closing automatically and only being told that a close was requested.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import ads.BannerAd;
import strings.StringDecoder;
import ad.view.AdClickBinder;
import ad.view.AdData;
import logging.Log2;

public final class NativeBannerAdEngine implements DialogHelper.Listener {

    public final AdData adConfig;

    public AdClickBinder adHolder;

    public boolean closing;
    /**
     * The owner must be a NativeBannerAdManager.AdEventListener, because onAdClose and the show
     * handler both cast it to that type.
     */
    public final BannerClickListener owner;

    public final ViewRenderer clickHandler;
    public final ViewabilityTracker statHandler;
    public final NativeBannerShowHandler showHandler;

    public NativeBannerAdEngine(AdData adData, BannerClickListener bannerClickListener, StringDecoder stringDecoder) {
        this.owner = bannerClickListener;
        this.adConfig = adData;
        this.clickHandler = new ViewRenderer(adData.viewSettings, stringDecoder, bannerClickListener);
        this.statHandler = new ViewabilityTracker(adData.viewability, adData.statHolder, true);
        // The show handler reads adHolder from this engine, so any show reported while adHolder is
        // null is ignored.
        this.showHandler = new NativeBannerShowHandler(this);
    }

    @Override
    public final void onAdClose(Context context) {
        NativeBannerAdManager.AdEventListener ad = (NativeBannerAdManager.AdEventListener) this.owner;
        BannerAd.AdChoicesOptionListener choicesOptionListener = ad.bannerAd.adChoicesListener;
        if (choicesOptionListener == null) {
            ad.manager.close(context);
            Log2.log(null, "NativeBannerAdEngine: there is no NativeBannerAdChoicesOptionListener, default behaviour for closing the ad.");
            return;
        }
        if (!choicesOptionListener.shouldCloseAutomatically()) {
            Log2.log(null, "NativeBannerAdEngine: Ad shouldn't close automatically.");
            choicesOptionListener.onCloseRequested(ad.bannerAd);
            return;
        }
        ad.manager.close(context);
        choicesOptionListener.onAdClosed(ad.bannerAd);
        Log2.log(null, "NativeBannerAdEngine: Ad should close automatically.");
    }

    public interface BannerClickListener extends View.OnClickListener, ImageLoader.Listener {
    }
}
