/*
 * Continues an interstitial load once the SDK init has answered; the result is fixed at
 * construction. A false result is reported through the listener passed in. Otherwise the unit id
 * is copied from the owner's config onto the owner, and InterstitialHandle.load is started. On
 * success the handle is stored on the owner, which makes InterstitialAd.isReady true, and a
 * paid-event listener is attached before the owner's listener is told. A failure only reports the
 * error text.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import ads2.AdInfo;
import ads2.TextHolder;
import crash.ErrorReporter;
import interstitial.InterstitialHandle;
import mediation.MediationAd;
import sdk.LoadError;
import sdk.LoadRequest;

/** Loads the Google interstitial once the SDK has answered (the twin of NativeLoadTask). */
public final class InterstitialLoadTask implements Runnable {
    public final boolean inited;
    public final InterstitialAd owner;
    public final Activity activity;
    public final MediationAd.Listener listener;

    public InterstitialLoadTask(boolean inited, InterstitialAd owner, Activity activity, MediationAd.Listener listener) {
        this.inited = inited;
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!inited) {
            if (listener != null) {
                listener.onLoadFailed(activity, new TextHolder(owner.name + ":Admob has not been inited or is initing"));
            }
            return;
        }
        Context context = activity.getApplicationContext();
        try {
            String id = owner.adConfig.adUnitId;
            owner.adUnitId = id;
            InterstitialHandle.load(context, id, new LoadRequest(new LoadRequest.Builder()), new InterstitialHandle.LoadCallback() {
                @Override
                public void onAdLoaded(InterstitialHandle ad) {
                    // An owner destroyed before the answer has no listener, so the loaded ad is
                    // neither stored nor announced.
                    if (owner.listener == null) {
                        return;
                    }
                    owner.interstitialAd = ad;
                    ad.setOnPaidEventListener(new InterstitialLoadedListener(context, owner));
                    // No view is passed, because the interstitial is shown later through
                    // InterstitialAd.show.
                    owner.listener.onAdLoaded(activity, null, new AdInfo("Admob", "I", id));
                }

                @Override
                public void onAdFailedToLoad(LoadError error) {
                    if (owner.listener != null) {
                        owner.listener.onAdLoadFailed(context, new TextHolder(owner.name + ":onAdFailedToLoad " + error));
                    }
                }
            });
        } catch (Throwable e) {
            // Exceptions from setup or from the load call become a generic failure text, and the
            // cause is recorded with ErrorReporter.
            owner.listener.onAdLoadFailed(context, new TextHolder(owner.name + ":load exception, please check log"));
            ErrorReporter.getInstance().record(e);
        }
    }
}
