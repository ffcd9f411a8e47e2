/*
 * Declares the single failure callback, which MediationAdapter.MediationListener routes to
 * onAdLoadFailed by default.
 */
package mediation;

import android.content.Context;

import ads2.TextHolder;

/** The Google ad adapters' view of their listener: the load tasks report failures through it. */
public interface MediationAd {
    interface Listener {
        void onLoadFailed(Context context, TextHolder message);
    }
}
