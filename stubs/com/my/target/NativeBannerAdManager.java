// Stand-in for the myTarget SDK's native banner manager, the engine behind a native banner ad: it
// registers the app's ad view (its click views and icon view found through AdClickBinder), reports
// the show and the clicks to the banner ad's listener, and hands out the ad's texts.
//
// Use: BannerAd ad = new BannerAd(); ad.listener = ...; engine = new NativeBannerAdManager(ad, snapshot, context).
package com.my.target;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ad.view.AdClickBinder;
import ad.view.AdData;
import ad.view.NativeViewRegistry;
import ads.BannerAd;
import app.model.AdStateSnapshot;
import logging.Log2;

public class NativeBannerAdManager implements NativeViewRegistry {
    public final BannerAd bannerAd;
    public final AdStateSnapshot snapshot;
    public final AdData adData = new AdData();
    public final NativeAdBinder binder = new NativeAdBinder();
    public final NativeBannerAdEngine engine;

    public NativeBannerAdManager(BannerAd bannerAd, AdStateSnapshot snapshot, Context context) {
        this.bannerAd = bannerAd;
        this.snapshot = snapshot;
        adData.name = snapshot.title;
        adData.summary = snapshot.description;
        adData.icon = snapshot.icon;
        engine = new NativeBannerAdEngine(adData, new AdEventListener(bannerAd, this), null);
    }

    @Override
    public void registerView(View view, List<View> clickableViews, int index) {
        unregisterView();
        if (!(view instanceof ViewGroup)) {
            Log2.warn("NativeBannerAdManager: view must be a ViewGroup: " + view);
            return;
        }
        ViewGroup group = (ViewGroup) view;
        binder.register(group);
        engine.adHolder = new AdClickBinder(group, clickableViews, null, engine.owner);
        engine.statHandler.listener = engine.showHandler;
        engine.statHandler.start(group);
    }

    @Override
    public void unregisterView() {
        engine.statHandler.stop();
        engine.statHandler.listener = null;
        if (engine.adHolder != null) {
            engine.adHolder.clear();
            engine.adHolder = null;
        }
        binder.unregister();
    }

    @Override
    public AdStateSnapshot getAdInfo() {
        return snapshot;
    }

    public void close(Context context) {
        AdClickBinder holder = engine.adHolder;
        View view = holder != null ? holder.getGroup() : null;
        unregisterView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** The banner's click and image listener: a click goes to the banner ad's listener. */
    public static class AdEventListener implements NativeBannerAdEngine.BannerClickListener {
        public final BannerAd bannerAd;
        public final NativeBannerAdManager manager;

        public AdEventListener(BannerAd bannerAd, NativeBannerAdManager manager) {
            this.bannerAd = bannerAd;
            this.manager = manager;
        }

        @Override
        public void onClick(View v) {
            BannerAd.AdListener l = bannerAd.listener;
            if (l != null) {
                l.onClick();
            }
        }

        @Override
        public void onLoad(boolean success) {
        }
    }
}
