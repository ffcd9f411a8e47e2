/*
 * Connects a banner view from the ad SDK to the mediation layer. load checks its arguments, reads
 * the slot name from the request params, builds a banner view on the application context and
 * starts loading it. The listener passes load, failure, click and show events to the mediation
 * callback, using a VK/B ad info, and logs each one. destroy detaches the listener and releases
 * the view.
 */
package ads.vk;

import android.app.Activity;
import android.content.Context;

import ads2.AdInfo;
import ads2.AdRequest;
import ads2.ExtraBundle;
import ads2.TextHolder;

import ad.view.AdError;

import adsdk.BannerAdView;

import loaderrors.LoadingError;

import reporting.ErrorReporter;

import mediation.AdAdapter;
import mediation.MediationAdapter;

public final class VkBanner extends AdAdapter {

    public String slotId;

    public BannerAdView bannerView;

    public ExtraBundle serverInfo;

    @Override
    public void load(final Activity activity, AdRequest request, final MediationAdapter.MediationListener adCallback) {
        ErrorReporter.getInstance().log("VKBanner:load");
        // When a callback exists, bad arguments are reported as a load failure and the method
        // returns. When there is no callback there is nobody to tell, so it throws instead.
        if (activity == null || request == null || request.params == null || adCallback == null) {
            if (adCallback != null) {
                adCallback.onAdLoadFailed(activity, new TextHolder("VKBanner:Please check params is right."));
            }
            if (adCallback == null) {
                throw new IllegalArgumentException("VKBanner:Please check MediationListener is right.");
            } else {
                return;
            }
        }
        AdapterRegistry.init();
        serverInfo = request.params;
        final Context context = activity.getApplicationContext();

        try {
            slotId = serverInfo.adUnitId;
            bannerView = new BannerAdView(activity.getApplicationContext());
            // A slot name such as "12345" becomes 12345. A name that is not a number throws
            // NumberFormatException, which the catch below reports as a load failure.
            bannerView.setSlotId(Integer.parseInt(slotId));
            bannerView.setListener(new BannerAdView.Listener() {

                @Override
                public void onLoad(BannerAdView ad) {
                    if (adCallback != null) {
                        // The loaded banner view itself is passed as the ad, so the mediation
                        // layer can place it.
                        adCallback.onAdLoaded(activity, ad, new AdInfo("VK", "B", slotId));
                    }
                    ErrorReporter.getInstance().log("VKBanner:onLoad");
                }

                @Override
                public void onNoAd(LoadingError reason, BannerAdView ad) {
                    AdError error = (AdError) reason;
                    if (adCallback != null) {
                        adCallback.onAdLoadFailed(context, new TextHolder("VKBanner:onNoAd errorCode:" + error.code + " " + error.message));
                    }
                    ErrorReporter.getInstance().log("VKBanner:onNoAd errorCode:" + error.code + " " + error.message);
                }

                @Override
                public void onClick(BannerAdView ad) {
                    if (adCallback != null) {
                        adCallback.onAdClicked(context, new AdInfo("VK", "B", slotId));
                    }
                    ErrorReporter.getInstance().log("VKBanner:onClick");

                }

                @Override
                public void onShow(BannerAdView ad) {
                    if (adCallback != null) {
                        adCallback.onAdShown(context);
                    }
                    ErrorReporter.getInstance().log("VKBanner:onShow");
                }
            });

            // Called last, after the slot and the listener are set.
            bannerView.load();
        } catch (Throwable e) {
            adCallback.onAdLoadFailed(context, new TextHolder("VKBanner:load exception, please check log"));
            ErrorReporter.getInstance().logException(e);
        }
    }

    @Override
    public void destroy(final Activity activity) {
        try {
            if (bannerView != null) {
                // Clearing the listener first drops the view's reference to the anonymous
                // listener, which holds the activity and the callback.
                bannerView.setListener(null);
                bannerView.destroy();
                bannerView = null;
            }
            ErrorReporter.getInstance().log("VKBanner:destroy");
        } catch (Throwable e) {
            ErrorReporter.getInstance().logException(e);
        }
    }

    @Override
    public String describeAdapter() {
        return "VKBanner@" + formatSlotId(slotId);
    }
}
