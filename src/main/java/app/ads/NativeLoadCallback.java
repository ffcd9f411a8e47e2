/*
 * Receives the full-screen load result for a NativeAd owner. On success it stores the ad on the
 * owner, which makes it ready to show, attaches a paid-event listener and reports it with the "O"
 * tag. On failure it reports the error text. Both are skipped once the owner's listener has been
 * cleared.
 */
package app.ads;

import android.content.Context;

import ads2.AdInfo;
import ads2.TextHolder;
import fullscreen.FullScreenAd;
import sdk.LoadError;

/** The full-screen load's answer, passed to the adapter's listener. */
public final class NativeLoadCallback extends FullScreenAd.LoadCallback {
    public final NativeAd owner;
    public final Context context;

    public NativeLoadCallback(NativeAd owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onAdLoaded(FullScreenAd ad) {
        if (owner.listener == null) {
            return;
        }
        owner.nativeAd = ad;
        ad.setOnPaidEventListener(new NativeLoadedListener(context, owner));
        owner.listener.onAdLoaded(context, null, new AdInfo("Admob", "O", owner.adUnitId));
    }

    @Override
    public void onAdFailedToLoad(LoadError error) {
        if (owner.listener != null) {
            owner.listener.onAdLoadFailed(context, new TextHolder(owner.name + ":onAdFailedToLoad " + error));
        }
    }
}
