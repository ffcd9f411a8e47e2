/*
 * Passes the Ad Manager banner's SDK callbacks to the adapter's listener.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import ads2.AdInfo;
import ads2.TextHolder;
import sdk.AdListener;
import sdk.LoadError;

/** The Ad Manager banner view's listener: passes its load, failure and click to the adapter's listener. */
public final class AdChoicesInfo extends AdListener {
    public final SettingFragment owner;
    public final Activity activity;
    public final Context context;

    public AdChoicesInfo(SettingFragment owner, Activity activity, Context context) {
        this.owner = owner;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onAdLoaded() {
        // The listener may be unset; every callback checks it and does nothing without it.
        if (owner.listener != null) {
            // A fresh AdInfo is built on each call, with format "B" and the owner's unit id as
            // read at callback time.
            owner.listener.onAdLoaded(activity, owner.adView, new AdInfo("AdManager", "B", owner.adUnitId));
        }
    }

    @Override
    public void onAdFailedToLoad(LoadError error) {
        if (owner.listener != null) {
            // The message puts the owner's name before the SDK error text.
            owner.listener.onAdLoadFailed(context, new TextHolder(owner.name + ":onAdFailedToLoad " + error));
        }
    }

    @Override
    public void onAdClicked() {
        if (owner.listener != null) {
            owner.listener.onAdClicked(context, new AdInfo("AdManager", "B", owner.adUnitId));
        }
    }
}
