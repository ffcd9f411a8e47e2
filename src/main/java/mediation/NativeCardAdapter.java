/*
 * Fails every load inside the load call itself, using the subclass's describeAdapter text, so a
 * loader moves straight on to its next request. The listener must not be null, and destroy has
 * nothing to release.
 */
package mediation;

import android.app.Activity;

import ads2.AdRequest;
import ads2.TextHolder;

/** Base of a network's native card adapter. The app shows no native cards of this kind: a load fails at once. */
public abstract class NativeCardAdapter extends AdAdapter {
    @Override
    public void load(Activity activity, AdRequest request, MediationListener listener) {
        listener.onAdLoadFailed(activity, new TextHolder(describeAdapter() + ":native cards are not supported"));
    }

    @Override
    public void destroy(Activity activity) {
    }
}
