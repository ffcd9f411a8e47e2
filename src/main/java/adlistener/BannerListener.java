/*
 * Adds the success call of view-based formats to AdListener's failure and click calls.
 */
package adlistener;

import android.view.View;

import ads2.AdInfo;

/** Listener of a banner or native request list: the filled view arrives in onLoaded. */
public interface BannerListener extends AdListener {
    void onLoaded(View view, AdInfo info);
}
