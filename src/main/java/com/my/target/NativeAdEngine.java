/*
 * Drives one native ad. It builds the view controller, binder and state holder from the ad data
 * and config. It forwards clicks and video and image events to the config's listeners, and it
 * records which carousel cards have already sent their show statistics. registerView first clears
 * any earlier registration. It then binds a new AdClickBinder to the given ViewGroup and picks a
 * card slider, a static image or video for the media container. Finally it loads the icon and
 * starts viewability tracking. closeAd marks the controller as disabled by user, so every later
 * registerView call hides the view instead of binding it.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import media.ImageData;
import media.VideoData;
import ad.view.AdBanner;
import ad.view.AdCardHolder;
import ad.view.AdClickBinder;
import ad.view.AdData;
import ad.view.AdItem;
import ad.view.AdItemCollection;
import ad.view.AdLinkBlock;
import ad.view.AdRegistry;
import core.AdStatEvent;
import ad.view.AdTitleView;
import ad.view.AdUtils;
import ad.view.AspectImageView;
import core.CardSliderView;
import core.ClickListener;
import core.ClickTracker;
import core.EventTracker;
import core.FallbackImageCallback;
import core.GlobalFlags;
import core.ImageLoadCallback;
import ad.view.ListenerSet;
import ad.view.NativeAdInterface;
import ad.view.ViewSettings;
import logging.Log2;
import mediation.NativeAdAdapter;
import app.model.AdStateHolder;
import app.model.AdStateSnapshot;
import nativeads.AdConfig;
import strings.StringDecoder;
import adviews.AdContainerView;
import adviews.AdMarkerView;

public final class NativeAdEngine implements NativeAdInterface {
    public final NativeAdViewController viewController;
    public final AdConfig config;
    /**
     * trackVisibleAds returns at once while this is false.
     */
    public boolean started;
    public final ClickTracker clickTracker;
    public final AdData adData;
    public final AdStateHolder stateHolder;
    /**
     * Holds the cards whose show statistics were already sent, so each card reports once; nothing
     * in this class removes entries.
     */
    public final ArrayList<AdItem> startedAds;
    public final ArrayList<AdItem> registeredAds;
    public final NativeAdBinder binder;
    public AdConfig.Placement pendingPlacement;

    public NativeAdEngine(AdConfig cfg, AdData data, StringDecoder engine, Context ctx) {
        this.startedAds = new ArrayList<>();
        this.registeredAds = new ArrayList<>();
        this.clickTracker = new ClickTracker();
        this.config = cfg;
        this.adData = data;
        this.stateHolder = new AdStateHolder(data);
        ListenerSet<VideoData> adVideo = data.videoBanner;
        // The second argument is 3 when the data carries a video banner and 2 otherwise.
        this.binder = NativeAdBinder.create(data, (adVideo != null) ? 3 : 2, adVideo, ctx);
        ViewSettings viewSettings = new ViewSettings(binder, ctx);
        viewSettings.options = cfg.options;
        // The wrapper holds this engine and the config, so controller callbacks reach handleClick
        // and the config's listeners.
        AdEventListener wrapper = new AdEventListener(this, cfg);
        this.viewController = new NativeAdViewController(data, wrapper, viewSettings, engine);
    }

    /**
     * Sends the closedByUser stats, then stops viewability tracking and drops its listener. It
     * deactivates the controller and sets the disabled flag that registerView checks.
     */
    public final void closeAd(Context ctx) {
        NativeAdViewController ctrl = this.viewController;
        EventTracker.send(ctrl.adData.statHolder.getStatsByType("closedByUser"), ctx);
        ViewabilityTracker tracker = ctrl.viewabilityTracker;
        tracker.stop();
        tracker.listener = null;
        ctrl.setActive(false);
        ctrl.disabledByUser = true;
        AdClickBinder binder = ctrl.clickBinder;
        View v = (binder == null) ? null : binder.getGroup();
        if (v != null) {
            // INVISIBLE hides the group but keeps its layout space, unlike GONE.
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With a null banner no click is tracked, and only the config listener is told. With a null
     * target the banner's own url is used. AdEventListener.onClick always passes the ad data with
     * a null target, so it tracks the ad data's url.
     */
    public final void handleClick(AdBanner banner, String target, Context ctx) {
        if (banner != null) {
            if (target != null) {
                clickTracker.click(banner, target, ctx);
            } else {
                clickTracker.click(banner, banner.url, ctx);
            }
        }
        AdConfig.ClickListener lis = config.listener;
        if (lis != null) {
            lis.onClick(config);
        }
    }

    /**
     * Indices outside the card list are skipped. With 3 cards and indices {0, 5, -1}, only card 0
     * is handled. A card already in startedAds is skipped, so calling this again with the same
     * index sends nothing.
     */
    public final void trackVisibleAds(int[] indices, Context ctx) {
        if (!started) {
            return;
        }
        String orientation = AdUtils.getContextKey(ctx);
        List<AdItem> showAds = adData.getCards();

        for (int idx : indices) {
            AdBanner banner = null;
            if (idx >= 0 && idx < showAds.size()) {
                banner = (AdBanner) showAds.get(idx);
            }
            if (banner != null && !startedAds.contains(banner)) {
                AdItemCollection events = banner.statHolder;
                // The context-keyed stats go first, and only when AdUtils returns a key. The
                // playbackStarted stats follow, then the show stats.
                if (orientation != null) {
                    EventTracker.send(events.getStatsByKey(orientation), ctx);
                }
                EventTracker.send(events.getStatsByType("playbackStarted"), ctx);
                EventTracker.send(events.getStatsByType("show"), ctx);
                startedAds.add(banner);
            }
        }
    }

    @Override
	public final AdStateHolder getStateHolder() {
        return stateHolder;
    }

    @Override
	public final void unregisterView() {
        // The controller is unregistered before the binder, the same order registerView uses.
        viewController.unregister();
        NativeAdBinder b = binder;
        if (b != null) {
            b.unregister();
        }
    }

    /**
     * Bridges controller callbacks to the outer engine and to the config's listeners.
     */
    public static final class AdEventListener implements NativeAdViewController.ViewEventListener {
        public final NativeAdEngine engine;
        public final AdConfig config;
        @Override
        public final void onClick(View v) {
            Log2.debug(null, "NativeAdEngine: Click received by native ad");
            // A null view is ignored, because click tracking needs a Context.
            if (v != null) {
                engine.handleClick(engine.adData, null, v.getContext());
            }
        }
        /**
         * Turns off video and falls back to the static image in the media container. It releases
         * the video controller and hides the progress and play views.
         */
        public final void onVideoError() {
            Log2.debug(null, "NativeAdEngine: Video error");
            NativeAdViewController ctrl = engine.viewController;
            ctrl.videoEnabled = false;
            ctrl.mediaState = 0;
            VideoAdController video = ctrl.videoController;
            if (video != null) {
                video.release();
            }
            AdClickBinder binder = ctrl.clickBinder;
            if (binder != null) {
                AdContainerView cv = binder.getContainer();
                if (cv != null) {
                    cv.setBackgroundColor(0xffeeeeee);
                    PromoCardSlider slider = ctrl.findCardSlider(cv);
                    if (slider != null) {
                        // The slider's state is saved before dispose, so a later registerView can
                        // restore it through restoreState.
                        ctrl.sliderState = slider.getState();
                        slider.dispose();
                        ((View) slider).setVisibility(View.GONE);
                    }
                    ctrl.bindImage(cv, ctrl.adData.image);
                    cv.getImageView().setVisibility(View.VISIBLE);
                    cv.getProgressBarView().setVisibility(View.GONE);
                    cv.getPlayButtonView().setVisibility(View.GONE);
                    // The click listener is reattached only when the media container counts as
                    // clickable.
                    if (ctrl.mediaClickable) {
                        cv.setOnClickListener(ctrl.listener);
                    }
                }
            }
        }
        public final void notifyVideoPlay() {
            AdConfig.ClickListener lis = engine.config.listener;
            if (lis != null) {
                lis.onVideoPlay(engine.config);
            }
        }
        @Override
        public final void onImageResult(boolean result) {
            AdConfig.LoadListener lis = config.loadListener;
            if (lis == null) {
                return;
            }
            if (!result) {
                ((NativeAdAdapter.AdImageCallback) lis).onImageLoaded(null, false);
                return;
            }
            // Reads through the config's engine, not through the outer engine field.
            NativeAdInterface ad = config.engine;
            AdStateSnapshot snap = (ad == null) ? null : ad.getStateHolder();
            if (snap == null) {
                ((NativeAdAdapter.AdImageCallback) lis).onImageLoaded(null, false);
                return;
            }
            ImageData icon = snap.icon;
            if (icon == null) {
                ((NativeAdAdapter.AdImageCallback) lis).onImageLoaded(null, false);
                return;
            }
            ((NativeAdAdapter.AdImageCallback) lis).onImageLoaded(icon, true);
        }
        public AdEventListener(NativeAdEngine engine, AdConfig cfg) {
            this.engine = engine;
            this.config = cfg;
        }
    }

    @Override
	public final void registerView(View adView, List<View> clickViews, int index, AdContainerView containerView) {
        // Clearing any earlier registration first lets one engine move to a new view.
        viewController.unregister();
        NativeAdBinder b1 = binder;
        if (b1 != null) {
            b1.unregister();
        }

        NativeAdBinder b2 = binder;
        if (b2 != null) {
            b2.register(adView);
        }

        NativeAdViewController ctrl = viewController;
        // A view that is not a ViewGroup is only logged. Nothing is bound to the controller, and
        // viewability tracking does not start.
        if (!(adView instanceof ViewGroup)) {
            Log2.warn("NativeAdViewController: Unable to register view for displaying NativeAd " + adView + ", should be instance of ViewGroup");
            return;
        }
        if (ctrl.disabledByUser) {
            Log2.warn("NativeAdViewController: Registering ad was disabled by user");
            // After closeAd the view is hidden and left unbound.
            adView.setVisibility(View.INVISIBLE);
            return;
        }
        adView.setVisibility(View.VISIBLE);
        ViewGroup vg = (ViewGroup) adView;
        ctrl.clickBinder = new AdClickBinder(vg, clickViews, containerView, ctrl.listener);
        PromoCardSlider slider = ctrl.clickBinder.getPromoView();
        AdClickBinder binder = ctrl.clickBinder;
        // The media counts as clickable when the binder got no explicit clickable list, or when
        // its container is set.
        ctrl.mediaClickable = binder.clickableViews == null || binder.hasContainer;

        AdLinkBlock block = ctrl.adData.linkBlock;
        if (block != null) {
            ctrl.linkClickHandler = new NativeAdViewController.AdLinkClickHandler(block, ctrl.listener);
        }

        AdMarkerView marker = ctrl.clickBinder.getAdView();
        if (marker == null) {
            Log2.warn("NativeAdViewController: IconAdView component not found in ad view " + vg.getClass().getName() + ". It will be required in future versions of sdk.");
        } else {
            // Bit 8 marks that an icon view was found. The media container below sets bit 4.
            GlobalFlags.flags |= 8;
        }

        AdContainerView media = ctrl.clickBinder.getContainer();
        if (media == null) {
            Log2.warn("NativeAdViewController: MediaAdView component not found in ad view " + vg.getClass().getName() + ". It will be required in future versions of sdk.");
        } else {
            GlobalFlags.flags |= 4;
        }
        ctrl.viewabilityTracker.listener = ctrl.viewabilityListener;
        // The viewHelper gets the excluded card holder when the binder holds a reference to one,
        // and null otherwise.
        ctrl.viewHelper.bind(vg, ctrl.clickBinder.excludedRef != null ? (AdCardHolder) ctrl.clickBinder.excludedRef.get() : null, ctrl, index);

        boolean showCard = ctrl.hasCards;
        // Mode selection: cards plus a promo slider in the layout gives mode 2. Cards with only a
        // media container build a slider inside it, giving mode 3. No cards gives a static image
        // or video.
        if (showCard && slider != null) {
            ctrl.mediaState = 2;
            slider.setPromoCardSliderListener(ctrl.listener);
            if (ctrl.sliderState != null) {
                slider.restoreState(ctrl.sliderState);
            }
        } else if (media != null) {
            ImageData image = ctrl.adData.image;
            NativeAdViewController.ViewEventListener lis = ctrl.listener;
            View title = null;
            if (showCard) {
                ctrl.bindImage(media, image);
                // Mode 2 left by an earlier registration keeps that slider, and nothing more is
                // built.
                if (ctrl.mediaState == 2) {
                    // card slider already active
                } else {
                    ctrl.mediaState = 3;
                    Context ctx = media.getContext();
                    CardSliderView csv = ctrl.findCardSlider(media);
                    if (csv == null) {
                        // Without a slider in the container, a default one is added filling it (-1
                        // is MATCH_PARENT).
                        csv = new DefaultCardSliderView(ctx);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
                        media.addView(csv.getView(), lp);
                    }
                    if (ctrl.sliderState != null) {
                        csv.restoreState(ctrl.sliderState);
                    }
                    csv.getView().setClickable(ctrl.mediaClickable);
                    csv.setupCards(ctrl.adData.getCards());
                    csv.setPromoCardSliderListener(ctrl.listener);
                    csv.setVisibility(View.VISIBLE);
                    // The background becomes transparent so the slider is not drawn over the grey
                    // left by onVideoError.
                    media.setBackgroundColor(0);
                }
            } else {
                AspectImageView av = (AspectImageView) media.getImageView();
                // A null image clears the view. A cached bitmap is shown at once. Otherwise the
                // view is cleared, and the image loads asynchronously with a callback into the
                // controller.
                if (image == null) {
                    av.setImageBitmap(null);
                } else {
                    Bitmap bmp = image.getBitmap();
                    if (bmp != null) {
                        av.setImageBitmap(bmp);
                    } else {
                        av.setImageBitmap(null);
                        ImageLoader.load(image, av, new ImageLoadCallback(ctrl));
                    }
                }

                // With a link block, an existing link view in the container is reused, or an
                // AdTitleView sized WRAP_CONTENT (-2) is added.
                if (ctrl.linkClickHandler != null) {
                    title = ctrl.findLinkView(media);
                    if (title == null) {
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-2, -2);
                        AdTitleView tv = new AdTitleView(media.getContext());
                        media.addView(tv, lp);
                        title = tv;
                    }
                    String subTitle = ctrl.adData.linkText;
                    ImageData subIcon = ctrl.adData.linkIcon;
                    AdTitleView tv = (AdTitleView) title;
                    tv.textView.setText(subTitle);
                    tv.iconView.setImageData(subIcon);
                    // The margin is twice the pixel value of 4dp when there is a link icon, and 0
                    // without one. The cast needs the text view to sit inside a LinearLayout.
                    int margin = (subIcon == null) ? 0 : AdUtils.dpToPx(4, tv.getContext()) * 2;
                    ViewGroup.LayoutParams lp = tv.textView.getLayoutParams();
                    ((LinearLayout.LayoutParams) lp).leftMargin = margin;
                    tv.setOnClickListener(ctrl.linkClickHandler);
                }

                // Static mode 0: image shown, play button and progress hidden. A click goes to the
                // link handler when there is one, and to the view listener otherwise.
                if (!ctrl.videoEnabled) {
                    ctrl.bindImage(media, image);
                    ctrl.mediaState = 0;
                    media.getImageView().setVisibility(View.VISIBLE);
                    media.getPlayButtonView().setVisibility(View.GONE);
                    media.getProgressBarView().setVisibility(View.GONE);
                    if (ctrl.mediaClickable) {
                        View.OnClickListener ol = ctrl.linkClickHandler;
                        if (ol == null) {
                            ol = ctrl.listener;
                        }
                        media.setOnClickListener(ol);
                    }
                } else {
                    boolean hasTitle = (title != null);
                    // Mode 1 is set even when the video payload turns out to be missing; in that
                    // case nothing more is bound.
                    ctrl.mediaState = 1;
                    ListenerSet<VideoData> videoPayload = ctrl.adData.videoBanner;
                    VideoData vd = null;
                    if (videoPayload != null) {
                        media.setPlaceholderDimensions(videoPayload.getWidth(), videoPayload.getHeight());
                        vd = videoPayload.payload;
                    }
                    if (vd != null) {
                        boolean showLinkView = hasTitle;
                        // An existing video controller is reused across registrations.
                        // onVideoError releases it but does not clear the field.
                        if (ctrl.videoController == null) {
                            ctrl.videoController = new VideoAdController(ctrl.adData, videoPayload, vd, ctrl.stringDecoder);
                        }
                        View.OnClickListener ol = ctrl.linkClickHandler;
                        if (ol == null) {
                            ol = new ClickListener(ctrl, 0);
                        }
                        media.setOnClickListener(ol);
                        VideoAdController va = ctrl.videoController;
                        va.playbackListener = lis;
                        // The link view is shown and enabled only when a title view was found or
                        // created above.
                        va.linkViewShown = showLinkView;
                        va.linkViewEnabled = showLinkView;
                        va.eventListener = ctrl.listener;
                        AdClickBinder ab = ctrl.clickBinder;
                        if (ab != null) {
                            // The group is read from a reference. If it is gone, attach still
                            // runs, but with a null context.
                            ViewGroup group = (ViewGroup) ab.groupRef.get();
                            Context vctx = (group == null) ? null : group.getContext();
                            va.attach(media, vctx);
                        }
                    }
                }
            }
        }

        if (marker != null) {
            ImageView iv = marker.getImageView();
            // The icon is set only when the marker's image view is an AspectImageView, which
            // carries the aspect size.
            if (iv instanceof AspectImageView) {
                AspectImageView aiv = (AspectImageView) iv;
                ImageData idata = ctrl.adData.icon;
                if (idata == null) {
                    iv.setImageBitmap(null);
                    aiv.imageWidth = 0;
                    aiv.imageHeight = 0;
                } else {
                    int w = idata.width;
                    int h = idata.height;
                    // An icon with a width or height of zero or less falls back to a 100×100
                    // aspect. For example, 0×50 becomes 100×100.
                    if (w <= 0 || h <= 0) {
                        w = 100;
                        h = 100;
                    }
                    aiv.imageWidth = w;
                    aiv.imageHeight = h;
                    Bitmap bmp = idata.getBitmap();
                    if (bmp != null) {
                        iv.setImageBitmap(bmp);
                    } else {
                        // An icon not yet cached loads asynchronously, with the controller's
                        // fallback callback.
                        ImageLoader.load(idata, iv, new FallbackImageCallback(ctrl));
                    }
                }
            }
        }

        // A stat event is submitted with the view's context, and viewability tracking starts last,
        // once all views are bound.
        Context vctx = vg.getContext();
        AdRegistry.submit(new AdStatEvent(vctx));
        ctrl.viewabilityTracker.start(vg);
    }
}
