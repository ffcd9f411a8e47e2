// Stand-in for the myTarget SDK's fullscreen promo layout base: the views and sizes a layout places.
// The stand-in creates plain views for them; its sizes stay 0 until set.
package com.my.target;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ad.view.TrackState;
import core.AdViewSettings;

public abstract class BaseBannerLayout extends ViewGroup {
    public final PromoView.Listener listener;
    public final View leftView;
    public final View timerView;
    public final View headerView;
    public final View buttonView;
    public final View mediaView;
    public final View footerView;
    public final View bottomView;
    public final View cardHolder;
    public final View iconView;
    public final View extraView;
    public final View endCardView;
    public final View closeView;
    public final TextView titleText;
    public final TextView descriptionText;
    public int padding;
    public int buttonGap;
    public int margin;
    public int lineSpacing;
    public int sideMargin;
    public int mediaWidth;
    public int mediaHeight;
    public int maxIconSize;
    public int buttonSizeBase;
    public int buttonHeight;
    public TrackState banner;

    public BaseBannerLayout(View expandButton, View endCard, PromoView.Listener listener, View adView, AdViewSettings settings, Context context) {
        super(context);
        this.listener = listener;
        leftView = expandButton != null ? expandButton : new View(context);
        endCardView = endCard;
        mediaView = adView != null ? adView : new View(context);
        timerView = new View(context);
        headerView = new View(context);
        buttonView = new View(context);
        footerView = new View(context);
        bottomView = new View(context);
        cardHolder = new View(context);
        iconView = new View(context);
        extraView = new View(context);
        closeView = new View(context);
        titleText = new TextView(context);
        descriptionText = new TextView(context);
        View[] views = {mediaView, endCardView, headerView, footerView, bottomView, titleText, descriptionText, buttonView, iconView, extraView, cardHolder, leftView, timerView, closeView};
        for (View view : views) {
            if (view != null) {
                addView(view);
            }
        }
    }

    /** Whether a landscape layout of this width puts the media beside the texts; the stand-in never does. */
    public boolean isWide(int width) {
        return false;
    }

    public void setBanner(TrackState banner) {
        this.banner = banner;
    }
}
