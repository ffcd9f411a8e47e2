/*
 * Base of the full-screen adapters the interstitial loader drives. Loading goes through start and
 * showing comes later through show. The loader calls the on* hooks; the click and impression hooks
 * keep the counters that are cleared before each show.
 */
package adprovider;

import android.app.Activity;
import android.content.Context;

import ads2.AdRequest;
import mediation.MediationAdapter;

/**
 * Adapter of a full-screen format, as the interstitial loader drives it: loaded through start, shown
 * later through show. The loader calls the on* hooks around the adapter's callbacks.
 */
public abstract class AdProvider extends MediationAdapter {

    public interface ShowCallback {
        /** Exactly one result per show: true once the ad is on screen, false when it could not be shown. */
        void onResult(boolean shown);
    }

    /** Set when the shown ad reports its impression; cleared before each show. */
    public boolean impressionReported;
    /** Clicks on the shown ad; cleared before each show. */
    public int clickCount;

    /**
     * By default start is just load; a subclass can override it to add steps before or after.
     */
    public void start(Activity activity, AdRequest request, MediationListener listener) {
        load(activity, request, listener);
    }

    public abstract boolean isReady();

    public abstract void show(Activity activity, ShowCallback callback);

    /** After start returned. */
    public void onStarted(Context context) {
    }

    /** The ad was loaded. */
    public void onAdLoaded(Context context) {
    }

    /** The load failed. */
    public void onFailed(Context context, String message) {
    }

    /** The ad was clicked. */
    public void onAdClicked(Context context) {
        // An override must call super, or clicks go uncounted.
        clickCount++;
    }

    /** The ad made its impression. */
    public void onImpression(Context context) {
        // An override must call super, or the impression flag stays false.
        impressionReported = true;
    }
}
