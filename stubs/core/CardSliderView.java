// Stand-in for the myTarget SDK's card slider contract (the promo cards of a native ad).
package core;

import android.os.Parcelable;
import android.view.View;

import java.util.List;

import ad.view.AdItem;
import com.my.target.NativeAdViewController;

public interface CardSliderView {
    View getView();

    void restoreState(Parcelable state);

    void setupCards(List<AdItem> cards);

    void setPromoCardSliderListener(NativeAdViewController.ViewEventListener listener);

    void setVisibility(int visibility);
}
