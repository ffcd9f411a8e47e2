/*
 * Walks a request list one entry at a time. load resets the cursor and starts the first request,
 * each adapter failure moves on to the next one, and the first success hands its view to the
 * BannerListener. fail is the single error exit: it reports once, then clears listener and
 * activity. After that, later adapter callbacks find no listener, and any further startRequest
 * fails without anyone hearing it.
 */
package loader;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adlistener.AdListener;
import adlistener.BannerListener;
import adrequest.AdRequestList;
import ads.interstitial.AbstractAd;
import ads2.AdInfo;
import ads2.AdRequest;
import ads2.TextHolder;
import mediation.MediationAdapter;
import memory.MemoryChecker;
import reporting.ErrorReporter;

/**
 * The banner and native twin of ads.interstitial.InterstitialAd: walks a request list, creating each
 * request's adapter by class name, until one delivers a view; the list's BannerListener gets the view,
 * or one failure when every request failed.
 */
public final class BannerLoader extends AbstractAd {
    /**
     * Set by load and cleared by fail or destroy; a null activity makes startRequest stop at once.
     */
    public Activity activity;
    public BannerListener listener;
    /**
     * Holds at most one live adapter, because startRequest destroys the previous one before it
     * creates the next.
     */
    public MediationAdapter adapter;

    /**
     * One callback object is shared by every adapter this loader creates, so events are handled by
     * the loader's current state, not by which adapter sent them.
     */
    public final MediationAdapter.MediationListener callback = new MediationAdapter.MediationListener() {
        @Override
        public void onAdLoaded(Context context, View view, AdInfo info) {
            // A null listener means the walk already ended through fail or destroy, so a late
            // success is dropped.
            if (listener != null) {
                resetState();
                info.payload = null;
                listener.onLoaded(view, info);
            }
        }

        @Override
        public void onAdLoadFailed(Context context, TextHolder message) {
            ErrorReporter.getInstance().report(String.valueOf(message));
            // Every adapter failure is reported and the walk moves on. Once the list runs out,
            // nextRequest returns null and startRequest ends the walk in fail.
            startRequest(nextRequest());
        }

        @Override
        public void onAdClicked(Context context, AdInfo info) {
            if (listener != null) {
                listener.onClicked(context, info);
            }
        }

        @Override
        public void onAdClosed(Context context) {
        }

        @Override
        public void onAdShown(Context context) {
        }
    };

    /**
     * Restarts the walk from the first request; calling it again on the same loader starts over
     * with the new list.
     */
    public void load(Activity activity, AdRequestList requestList) {
        AdListener adListener = requestList.adListener;
        // Checked before any field changes, so a list with the wrong listener type leaves the
        // loader as it was.
        if (!(adListener instanceof BannerListener)) {
            throw new IllegalArgumentException("BannerLoader: the request list needs a BannerListener");
        }
        this.activity = activity;
        finished = false;
        placementId = "";
        position = 0;
        listener = (BannerListener) adListener;
        requests = requestList;
        // Under low memory, no adapter is created and the listener hears one failure right away.
        if (MemoryChecker.getInstance().isLowMemory(activity)) {
            fail(new TextHolder("Free RAM Low, can't load ads."));
        } else {
            startRequest(nextRequest());
        }
    }

    /**
     * Worked example with three requests. Calls return entries 0, 1 and 2 while position rises to
     * 3, and the fourth call returns null. The final failure therefore reaches the listener once.
     */
    public AdRequest nextRequest() {
        if (requests != null && position < requests.size()) {
            return requests.get(position++);
        }
        return null;
    }

    public void startRequest(AdRequest request) {
        if (activity == null) {
            fail(new TextHolder("Context/Activity == null"));
            return;
        }
        // Besides running out of requests, the base class's shouldSkip can also end the walk
        // before another adapter is tried.
        if (request == null || shouldSkip(activity)) {
            fail(new TextHolder("load all request, but no ads return"));
            return;
        }
        // Releases the adapter of the failed request before its successor is created.
        if (adapter != null) {
            adapter.destroy(activity);
            adapter = null;
        }
        try {
            // newInstance needs a public no-argument constructor. A wrong class name, a class that
            // is not a MediationAdapter, or an exception thrown inside load all end in one fail,
            // without trying the later requests.
            adapter = (MediationAdapter) Class.forName(request.adapterClass).newInstance();
            adapter.load(activity, request, callback);
        } catch (Exception e) {
            e.printStackTrace();
            fail(new TextHolder("ad type or ad request config set error, please check."));
        }
    }

    public void fail(TextHolder message) {
        if (listener != null) {
            listener.onFailed(message);
        }
        // Clearing both fields makes fail report at most once per load, because a second call
        // finds no listener.
        listener = null;
        activity = null;
    }

    /** Drops the current adapter's ad; no callback arrives afterwards. */
    public void destroy(Activity activity) {
        if (adapter != null) {
            adapter.destroy(activity);
            adapter = null;
        }
        listener = null;
        this.activity = null;
    }
}
