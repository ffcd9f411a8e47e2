// Stand-in for Google Mobile Ads' BaseAdView (play-services-ads, not on Maven Central; renamed AdViewBase
// by the callers): a load answers on the main looper, filling the view with a placeholder or failing with
// "No fill."; a click on the placeholder reports onAdClicked.
package sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdViewBase extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private AdEventListener paidEventListener;
    private ResponseDetails responseInfo;

    public AdViewBase(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(AdEventListener listener) {
        this.paidEventListener = listener;
    }

    public ResponseDetails getResponseInfo() {
        return responseInfo;
    }

    public void destroy() {
        adListener = null;
        paidEventListener = null;
        removeAllViews();
    }

    protected void requestAd() {
        MobileAds.post(() -> {
            if (MobileAds.noFill) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(MobileAds.noFillError());
                }
                return;
            }
            responseInfo = new ResponseDetails("stand-in:" + adUnitId);
            removeAllViews();
            android.view.View ad = MobileAds.placeholder(getContext());
            ad.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            });
            // Here a fill is never followed by an impression callback or a paid event, and the
            // paid-event listener is only stored, while Google Mobile Ads reports impressions
            // through AdListener.onAdImpression.
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
