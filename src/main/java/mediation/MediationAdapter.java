/*
 * Base of every network adapter. A loader makes one instance per request and calls load once with
 * a listener. The adapter reports success, failure, click, close and impression through that
 * listener, and destroy releases its ad. missingParams lets a subclass check its arguments up
 * front and report a bad call in a uniform way.
 */
package mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import ads2.AdInfo;
import ads2.AdRequest;
import ads2.TextHolder;

/**
 * One ad network's adapter for one format. A loader creates it by class name (AdRequest.adapterClass), calls
 * load with the request, and hears the outcome on the MediationListener.
 */
public abstract class MediationAdapter {

    /**
     * Extends the Google tasks' listener type, so one listener object serves both kinds of caller.
     */
    public interface MediationListener extends BannerMediationAd.Listener {
        void onAdLoaded(Context context, View view, AdInfo info);

        void onAdLoadFailed(Context context, TextHolder message);

        void onAdClicked(Context context, AdInfo info);

        void onAdClosed(Context context);

        /** The ad was seen (impression). */
        void onAdShown(Context context);

        /** The name the Google ad tasks report a failure under. */
        @Override
        default void onLoadFailed(Context context, TextHolder message) {
            onAdLoadFailed(context, message);
        }
    }

    /**
     * Must report its outcome through the listener rather than by return value; a loader waits for
     * that event to move on.
     */
    public abstract void load(Activity activity, AdRequest request, MediationListener listener);

    /** Whether a load lacks an argument; a listener, when there is one, hears the failure under adapterName. */
    protected static boolean missingParams(String adapterName, Activity activity, AdRequest request, MediationListener listener) {
        // All four must be present, request.params included. With null params and a listener, the
        // listener hears "Name:Please check params is right." and true comes back. With a null
        // listener, nothing is reported, yet true still comes back.
        if (activity != null && request != null && request.params != null && listener != null) {
            return false;
        }
        if (listener != null) {
            listener.onAdLoadFailed(activity, new TextHolder(adapterName + ":Please check params is right."));
        }
        return true;
    }

    /** Drops the ad; the activity may be null. */
    public abstract void destroy(Activity activity);

    public abstract String describeAdapter();

    /**
     * Maps null to the empty string, so the result can be concatenated or compared without a null
     * check.
     */
    public String formatSlotId(String slotId) {
        return slotId == null ? "" : slotId;
    }
}
