/*
 * Connects a full-screen ad from the ad SDK to the mediation layer in two phases. load validates
 * its arguments and fails at once while UpdateManager reports muted sound. Otherwise it builds the
 * ad for the numeric slot and starts loading. The listener sets the loaded flag on success and
 * passes events to the callback with a VK/I ad info. isReady and show depend on that flag, and
 * show wraps the display in AdTracker beginShowing, which onDismiss or a failed show closes with
 * endShowing.
 */
package ads.vk;

import android.app.Activity;

import ads2.AdInfo;
import ads2.AdRequest;
import ads2.ExtraBundle;
import ads2.TextHolder;

import ad.view.AdError;

import adsdk.FullscreenAd;

import app.update.UpdateManager;

import loaderrors.LoadingError;

import reporting.ErrorReporter;

import mediation.InterstitialAdapter;
import mediation.MediationAdapter;

import tracking.AdTracker;

public final class VkInterstitial extends InterstitialAdapter {

    public String slotId;

    public FullscreenAd interstitialAd;

    public boolean loaded = false;

    @Override
    public void load(final Activity activity, AdRequest request, final MediationAdapter.MediationListener adCallback) {
        ErrorReporter.getInstance().log("VKInterstitial:load");
        if (activity == null || request == null || request.params == null || adCallback == null) {
            if (adCallback != null) {
                adCallback.onAdLoadFailed(activity, new TextHolder("VKInterstitial:Please check params is right."));
            }
            if (adCallback == null) {
                throw new IllegalArgumentException("VKInterstitial:Please check MediationListener is right.");
            } else {
                return;
            }
        }

        // Muted sound is reported as a load failure through the callback before any SDK object is
        // created.
        if (UpdateManager.isVoiceMuted(activity)) {
            adCallback.onAdLoadFailed(activity, new TextHolder("VKInterstitial:not support mute!"));
            return;
        }

        AdapterRegistry.init();

        final ExtraBundle serverInfo = request.params;

        try {
            slotId = serverInfo.adUnitId;
            interstitialAd = new FullscreenAd(Integer.parseInt(slotId), activity.getApplicationContext());
            interstitialAd.listener = new FullscreenAd.Listener() {
                @Override
                public void onLoad(FullscreenAd ad) {
                    if (adCallback != null) {
                        // load has already thrown if the callback was null, so this branch runs
                        // and sets the flag that isReady and show check.
                        loaded = true;
                        // No view is passed for a full-screen ad, because it is displayed later
                        // through show.
                        adCallback.onAdLoaded(activity, null, new AdInfo("VK", "I", slotId));
                    }
                    ErrorReporter.getInstance().log("VKInterstitial:onLoad");
                }

                @Override
                public void onClick(FullscreenAd ad) {
                    if (adCallback != null) {
                        adCallback.onAdClicked(activity, new AdInfo("VK", "I", slotId));
                    }
                    ErrorReporter.getInstance().log("VKInterstitial:onClick");
                }

                @Override
                public void onDismiss(FullscreenAd ad) {
                    // Pairs with beginShowing in show, so the tracker records that the ad has left
                    // the screen.
                    AdTracker.getInstance().endShowing(activity);
                    if (adCallback != null) {
                        adCallback.onAdClosed(activity);
                    }
                    ErrorReporter.getInstance().log("VKInterstitial:onDismiss");
                }

                @Override
                public void onDisplay(FullscreenAd ad) {
                    ErrorReporter.getInstance().log("VKInterstitial:onDisplay");
                    if (adCallback != null) {
                        adCallback.onAdShown(activity);
                    }
                }

                @Override
                public void onNoAd(LoadingError reason, FullscreenAd ad) {
                    AdError error = (AdError) reason;
                    if (adCallback != null) {
                        adCallback.onAdLoadFailed(activity, new TextHolder("VKInterstitial:onNoAd errorCode:" + error.code + " " + error.message));
                    }
                    ErrorReporter.getInstance().log("VKInterstitial:onNoAd errorCode:" + error.code + " " + error.message);
                }

                @Override
                public void onVideoCompleted(FullscreenAd ad) {
                    ErrorReporter.getInstance().log("VKInterstitial:onVideoCompleted");
                }
            };

            interstitialAd.load();
        } catch (Throwable e) {
            adCallback.onAdLoadFailed(activity, new TextHolder("VKInterstitial:load exception, please check log"));
            ErrorReporter.getInstance().logException(e);
        }
    }

    @Override
    public synchronized boolean isReady() {
        return interstitialAd != null && loaded;
    }

    @Override
    public synchronized void show(Activity activity, final ShowCallback adCallback) {
        // Stays false when the ad is not loaded or the display throws. It becomes true only after
        // interstitialAd.show() returns normally.
        boolean res = false;
        try {
            if (interstitialAd != null && loaded) {
                AdTracker.getInstance().beginShowing(activity);
                interstitialAd.show();
                res = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Balances the beginShowing above when the display fails, so the tracker is not left
            // marked as showing.
            AdTracker.getInstance().endShowing(activity);
        }
        // Reached on every path, because the catch takes any Throwable, so the caller always gets
        // one result.
        adCallback.onResult(res);
    }

    @Override
    public synchronized void destroy(Activity activity) {
        try {
            if (interstitialAd != null) {
                // Dropping the listener removes the ad's references to the activity and the
                // callback before the ad is released.
                interstitialAd.listener = null;
                interstitialAd.destroy();
                interstitialAd = null;
            }
            ErrorReporter.getInstance().log("VKInterstitial:destroy");
        } catch (Throwable e) {
            ErrorReporter.getInstance().logException(e);
        }
    }

    @Override
    public String describeAdapter() {
        return "VKInterstitial@" + formatSlotId(slotId);
    }
}
