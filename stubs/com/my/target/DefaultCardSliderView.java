// Stand-in for the myTarget SDK's card slider built inside the media view; it shows no cards.
package com.my.target;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import ad.view.AdItem;
import core.CardSliderView;

public class DefaultCardSliderView extends FrameLayout implements CardSliderView {
    public NativeAdViewController.ViewEventListener sliderListener;

    public DefaultCardSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void restoreState(Parcelable state) {
    }

    @Override
    public void setupCards(List<AdItem> cards) {
    }

    @Override
    public void setPromoCardSliderListener(NativeAdViewController.ViewEventListener listener) {
        sliderListener = listener;
    }
}
