/*
 * Base state of a walk through a request list.
 */
package ads.interstitial;

import android.content.Context;

import adrequest.AdRequestList;

/** State of one walk through a request list, shared by the interstitial and the banner loader. */
public abstract class AbstractAd {
    /** Set once the walk got an ad; later requests are not tried. */
    public boolean finished;
    public String placementId = "";
    /** Index of the next request to try. */
    public int position;
    public AdRequestList requests;

    /**
     * Sets finished, so every later shouldSkip returns true until something clears it.
     */
    public void resetState() {
        finished = true;
    }

    public boolean shouldSkip(Context context) {
        // The context is not read; the answer is just finished.
        return finished;
    }

    /** After a click on the loaded ad. */
    public void onComplete(Context context) {
    }
}
