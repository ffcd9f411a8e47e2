// Stand-in for the myTarget SDK's promo card slider: a card slider with a saved state and visible cards.
package com.my.target;

import android.os.Parcelable;

import core.CardSliderView;

public interface PromoCardSlider extends CardSliderView {
    Parcelable getState();

    void dispose();

    int[] getVisibleCardNumbers();
}
