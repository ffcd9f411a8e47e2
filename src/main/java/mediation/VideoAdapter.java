/*
 * Fails every load inside the load call with the subclass's describeAdapter text. The listener
 * must not be null. A show caller always receives exactly one result, false, straight away, and
 * destroy has nothing to release.
 */
package mediation;

import android.app.Activity;

import ads2.AdRequest;
import ads2.TextHolder;
import adprovider.AdProvider;

/** Base of a network's video adapter. The app has no video ads: a load fails at once. */
public abstract class VideoAdapter extends AdProvider {
    @Override
    public void load(Activity activity, AdRequest request, MediationListener listener) {
        listener.onAdLoadFailed(activity, new TextHolder(describeAdapter() + ":video ads are not supported"));
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void show(Activity activity, ShowCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void destroy(Activity activity) {
    }
}
