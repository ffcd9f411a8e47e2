/*
 * Counts the activities that are started across the whole app. When the count falls to zero, every
 * screen has stopped, so the app-open ad starts loading. The next start from zero after that sets
 * the shared SessionState flag, and the first pause clears it again.
 */
package init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import appopen.AppOpenAdManager;
import util.SessionState;

/**
 * Tells a returning session from the first one: while the app is in the background the app-open ad is loaded,
 * and when a screen comes back {@link SessionState#active} is true until that screen is paused, so that
 * MainActivity greets the return with the ad.
 */
final class SessionTracker implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    /**
     * Counts activities between onStart and onStop. Moving between screens keeps it above zero,
     * because Android starts the new screen before it stops the old one.
     */
    private int startedCount;
    /**
     * Stays false through the cold start, so the very first start leaves the flag alone; once set,
     * nothing resets it.
     */
    private boolean wentToBackground;

    SessionTracker(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only the start that lifts it from 0 to 1
        // can set the flag.
        if (startedCount++ == 0 && wentToBackground) {
            SessionState.active = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            wentToBackground = true;
            AppOpenAdManager.getInstance().loadAd(application);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    /** Called on every Android version, after the greeted screen's onResume has read the flag. */
    @Override
    public void onActivityPaused(Activity activity) {
        SessionState.active = false;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
