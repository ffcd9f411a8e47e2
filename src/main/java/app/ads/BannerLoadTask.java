/*
 * Runs once the SDK's init has answered, to build and load one banner for its BannerAd owner. When
 * the init did not succeed, it only reports a failure through the listener it was given. Otherwise
 * it reads the unit id from the owner's config and sizes a DisplayAd through
 * SettingFragment.adSize. It stores the id, the size text and the view on the owner, then starts
 * the load. Load, failure and click events go to the owner's current listener, not the one passed
 * in, so clearing the owner's listener silences them.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import ads2.AdInfo;
import ads2.TextHolder;
import crash.ErrorReporter;
import display.DisplayAd;
import mediation.MediationAd;
import sdk.AdListener;
import sdk.AdSize;
import sdk.LoadError;
import sdk.LoadRequest;

/** Loads the AdMob banner once the SDK has answered (the twin of AdmobLoadTask). */
public final class BannerLoadTask implements Runnable {
    public final boolean inited;
    public final BannerAd owner;
    public final Activity activity;
    public final MediationAd.Listener listener;

    public BannerLoadTask(boolean inited, BannerAd owner, Activity activity, MediationAd.Listener listener) {
        this.inited = inited;
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The init result is fixed when the task is built, so no load is tried when it is false. A
        // null listener means the failure goes unreported.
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
            // The width follows the screen in dp and the height is 50; owner.adSize keeps the
            // size's text form.
            AdSize size = SettingFragment.adSize(activity);
            owner.adSize = size.toString();
            DisplayAd adView = new DisplayAd(context);
            owner.adView = adView;
            adView.setAdSize(size);
            adView.setAdUnitId(id);
            // Paid events go to an AdLoadedListener that is built with the application context and
            // the owner.
            adView.setOnPaidEventListener(new AdLoadedListener(context, owner));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (owner.listener != null) {
                        owner.listener.onAdLoaded(activity, owner.adView, new AdInfo("Admob", "B", id));
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadError error) {
                    if (owner.listener != null) {
                        owner.listener.onAdLoadFailed(context, new TextHolder(owner.name + ":onAdFailedToLoad " + error));
                    }
                }

                @Override
                public void onAdClicked() {
                    if (owner.listener != null) {
                        owner.listener.onAdClicked(context, new AdInfo("Admob", "B", id));
                    }
                }
            });
            adView.loadAd(new LoadRequest(new LoadRequest.Builder()));
        } catch (Throwable e) {
            // Any throw during setup, such as a missing config, becomes a generic failure text,
            // and the cause is recorded with ErrorReporter.
            owner.listener.onAdLoadFailed(context, new TextHolder(owner.name + ":load exception, please check log"));
            ErrorReporter.getInstance().record(e);
        }
    }
}
