// Stand-in for the myTarget SDK's fullscreen promo presenter (the promo view's listener).
package com.my.target;

public interface PromoPresenter extends PromoView.Listener {
    void setMediaCovered(boolean covered);
}
