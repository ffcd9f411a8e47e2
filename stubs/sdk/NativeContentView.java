// Stand-in for Google Mobile Ads' NativeAdView (play-services-ads, not on Maven Central): the ad's asset
// views report a click once the ad is set.
package sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public NativeContentView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /**
     * This stub only wires clicks on asset views already set, while the real NativeAdView also
     * records impressions.
     */
    public void setNativeAd(NativeContent ad) {
        for (View v : new View[]{headlineView, bodyView, callToActionView}) {
            if (v != null) {
                v.setOnClickListener(c -> ad.click());
            }
        }
    }
}
