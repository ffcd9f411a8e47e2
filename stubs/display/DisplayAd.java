// Stand-in for Google Mobile Ads' AdView, the AdMob banner view (play-services-ads, not on Maven Central;
// renamed DisplayAd by the callers).
package display;

import android.content.Context;

import sdk.AdSize;
import sdk.AdViewBase;
import sdk.LoadRequest;

public class DisplayAd extends AdViewBase {
    private AdSize adSize;

    public DisplayAd(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Ignores the request, while Google Mobile Ads throws when the size or ad unit id is unset.
     */
    public void loadAd(LoadRequest request) {
        requestAd();
    }
}
