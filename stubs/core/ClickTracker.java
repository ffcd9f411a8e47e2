// Stand-in for the myTarget SDK's click handler (tracks the click and opens the URL). The
// stand-in does nothing.
package core;

import android.content.Context;

import ad.view.AdBanner;

public final class ClickTracker {
    public void click(AdBanner banner, String url, Context context) {
    }
}
