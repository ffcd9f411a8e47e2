/*
 * Loads an interstitial ad by trying an ordered list of ad requests one provider at a time, until
 * one loads or the list runs out. load checks the listener and free memory, resets the cursor to
 * zero and hands the first request to startRequest. startRequest creates the provider named in the
 * request and passes it the shared callback. When a provider reports failure, the callback takes
 * the next request and calls startRequest again, so control loops between the two. fail notifies
 * the listener and clears both listener and activity, which ends the chain.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import reporting.ErrorReporter;

import ads2.AdInfo;
import ads2.AdRequest;
import ads2.TextHolder;

import adlistener.AdListener;
import adlistener.InterstitialListener;

import adprovider.AdProvider;
import mediation.MediationAdapter;

import adrequest.AdRequestList;

import memory.MemoryChecker;

public final class InterstitialAd extends AbstractAd {
    public Activity activity;
    public InterstitialListener listener;

    public AdProvider provider;
    /**
     * One callback object is reused for every provider; each event goes first to the current
     * provider and then, where relevant, to the listener.
     */
    public MediationAdapter.MediationListener callback = new MediationAdapter.MediationListener() {
        @Override
        public void onAdLoaded(Context context, View view, AdInfo adItem) {
            if (provider != null) {
                provider.onAdLoaded(context);
            }
            if (listener != null) {
                // resetState runs and the payload is cleared before the item reaches the listener,
                // so the listener never receives the payload.
                resetState();
                adItem.payload = null;
                listener.onAdReady(adItem);
            }
        }

        @Override
        public void onAdLoadFailed(Context context, TextHolder message) {
            // Each failure is reported, then the next request is tried; once nextRequest returns
            // null, startRequest ends the chain through fail.
            ErrorReporter.getInstance().report(message.toString());

            if (provider != null) {
                provider.onFailed(context, message.toString());
            }

            AdRequest request = nextRequest();
            startRequest(request);
        }

        @Override
        public void onAdClicked(Context context, AdInfo item) {
            if (provider != null) {
                provider.onAdClicked(context);
            }
            if (listener != null) {
                resetState();
                item.payload = null;
                listener.onClicked(context, item);
            }

            // onComplete runs on every click, whether or not a listener is set.
            onComplete(context);
        }

        @Override
        public void onAdClosed(Context context) {
            if (listener != null) {
                listener.onClosed(context);
            }
        }

        @Override
        public void onAdShown(Context context) {
            if (provider != null) {
                provider.onImpression(context);
            }
        }
    };

    public void load(Activity activity, AdRequestList requestList) {
        this.activity = activity;
        Context context = activity.getApplicationContext();

        // Per-load state is reset so a reused instance starts a fresh pass over the requests.
        finished = false;
        placementId = "";

        // The listener must be an InterstitialListener because the callback calls its interstitial
        // methods.
        AdListener adListener = requestList.adListener;
        if (adListener == null) {
            throw new IllegalArgumentException("InterstitialAD:requestList.getADListener() == null, please check.");
        } else if (!(adListener instanceof InterstitialListener)) {
            throw new IllegalArgumentException("InterstitialAD:requestList.getADListener() type error, please check.");
        } else {
            position = 0;
            listener = (InterstitialListener) adListener;
            requests = requestList;
            // On low memory no request is tried and the listener gets a single failure.
            if (MemoryChecker.getInstance().isLowMemory(context)) {
                fail(new TextHolder("Free RAM Low, can't load ads."));
            } else {
                AdRequest request = nextRequest();
                startRequest(request);
            }
        }
    }

    /**
     * Returns the request at position and advances position, or null when the list is null, empty
     * or used up; with three requests, calls return indexes 0, 1 and 2, then null.
     */
    public AdRequest nextRequest() {
        AdRequest request = null;
        if (requests != null && requests.size() > 0 && position < requests.size()) {
            request = requests.get(position);
            position++;
        }

        return request;
    }

    public void startRequest(AdRequest request) {
        // fail clears activity, so a retry arriving after the chain has ended stops here; because
        // fail also cleared the listener, this second fail notifies no one.
        if (activity == null) {
            fail(new TextHolder("Context/Activity == null"));
            return;
        }
        Context context = activity.getApplicationContext();
        // A null request means every request has been tried.
        if (request == null || shouldSkip(context)) {
            fail(new TextHolder("load all request, but no ads return"));
            return;
        }
        String adClass = request.adapterClass;
        // A request with no adapter class starts no provider and tries no further request.
        if (adClass != null) {
            try {
                if (provider != null) {
                    // The previous provider is destroyed before it is replaced, so only one
                    // provider is alive at a time.
                    provider.destroy(activity);
                }
                // The provider implementation is created by class name from the request config
                provider = (AdProvider) Class.forName(adClass).newInstance();
                provider.start(activity, request, callback);
                if (provider != null) {
                    provider.onStarted(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception (unknown class, wrong type, or an error from start) ends the chain
                // through fail instead of trying the next request.
                fail(new TextHolder("ad type or ad request config set error, please check."));
            }
        }
    }

    /**
     * Notifies the listener, then drops both references, so later callbacks can no longer reach
     * the listener.
     */
    public void fail(TextHolder message) {
        if (listener != null) {
            listener.onFailed(message);
        }

        listener = null;
        activity = null;
    }

}
