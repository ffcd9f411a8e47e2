// Stand-in for the myTarget SDK's view controller of one native ad: the state the engine reads and
// writes while it binds views, with the few lookups it calls.
package com.my.target;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import ad.view.AdCardHolder;
import ad.view.AdClickBinder;
import ad.view.AdData;
import ad.view.AdLinkBlock;
import ad.view.AspectImageView;
import ad.view.ViewSettings;
import adviews.AdContainerView;
import media.ImageData;

public class NativeAdViewController {
    public final AdData adData;
    public final ViewEventListener listener;
    public final ViewSettings viewSettings;
    public final Object stringDecoder;
    public final ViewabilityTracker viewabilityTracker;
    public final ViewabilityTracker.Listener viewabilityListener;
    public final ViewHelper viewHelper = new ViewHelper();
    public AdClickBinder clickBinder;
    public AdLinkClickHandler linkClickHandler;
    public VideoAdController videoController;
    public Parcelable sliderState;
    public int mediaState;
    public boolean disabledByUser;
    public boolean videoEnabled;
    public boolean mediaClickable;
    public boolean hasCards;
    public boolean active;

    public NativeAdViewController(AdData adData, ViewEventListener listener, ViewSettings viewSettings, Object stringDecoder) {
        this.adData = adData;
        this.listener = listener;
        this.viewSettings = viewSettings;
        this.stringDecoder = stringDecoder;
        this.viewabilityTracker = new ViewabilityTracker(adData.viewability, adData.statHolder, true);
        this.viewabilityListener = new NativeAdShowHandler(this);
        this.videoEnabled = adData.videoBanner != null;
        this.hasCards = !adData.getCards().isEmpty();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Stops tracking and takes the listeners off the bound views. */
    public void unregister() {
        viewabilityTracker.stop();
        viewabilityTracker.listener = null;
        if (clickBinder != null) {
            clickBinder.clear();
            clickBinder = null;
        }
    }

    /** The card slider placed inside the media view, if any. */
    public PromoCardSlider findCardSlider(AdContainerView container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof PromoCardSlider) {
                return (PromoCardSlider) child;
            }
        }
        return null;
    }

    /** The link title placed inside the media view, if any. */
    public View findLinkView(AdContainerView container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ad.view.AdTitleView) {
                return child;
            }
        }
        return null;
    }

    public void bindImage(AdContainerView container, ImageData image) {
        ((AspectImageView) container.getImageView()).setImageData(image);
    }

    public void onViewMissing() {
        unregister();
    }

    public void updateVisibility(boolean visible) {
    }

    public interface ViewEventListener extends View.OnClickListener {
        void onImageResult(boolean success);
    }

    /** Opens the link block on a click. */
    public static class AdLinkClickHandler implements View.OnClickListener {
        public final AdLinkBlock block;
        public final ViewEventListener listener;

        public AdLinkClickHandler(AdLinkBlock block, ViewEventListener listener) {
            this.block = block;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }
    }

    /** Binds the card holder of a layout; the stand-in binds nothing. */
    public static class ViewHelper {
        public void bind(ViewGroup group, AdCardHolder cardHolder, NativeAdViewController controller, int index) {
        }
    }
}
