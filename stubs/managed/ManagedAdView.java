// Stand-in for Google Mobile Ads' AdManagerAdView (play-services-ads, not on Maven Central; renamed
// ManagedAdView by the callers).
package managed;

import android.content.Context;

import sdk.AdSize;
import sdk.AdViewBase;

public class ManagedAdView extends AdViewBase {
    private AdSize[] adSizes;

    public ManagedAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public AdSize[] getAdSizes() {
        return adSizes;
    }

    /**
     * Ignores the request, while Google Mobile Ads throws when the sizes or ad unit id are unset.
     */
    public void loadAd(ManagedAdRequest request) {
        requestAd();
    }
}
