// Stand-in for the myTarget SDK's card-slider view of a native ad; it keeps no cards.
package adviews;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import ad.view.AdItem;
import com.my.target.NativeAdViewController;

public class AdBannerContainer extends FrameLayout implements com.my.target.d3_2 {
    public NativeAdViewController.ViewEventListener sliderListener;

    public AdBannerContainer(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Parcelable getState() {
        return null;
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

    @Override
    public int[] getVisibleCardNumbers() {
        return new int[0];
    }

    @Override
    public void dispose() {
    }
}
