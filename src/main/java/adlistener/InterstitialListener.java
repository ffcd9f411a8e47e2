package adlistener;

import android.content.Context;

import ads2.AdInfo;

/** Listener of an interstitial request list. */
public interface InterstitialListener extends AdListener {
    /** An interstitial is loaded and can be shown. */
    void onAdReady(AdInfo info);

    /** The shown interstitial was closed. */
    void onClosed(Context context);
}
