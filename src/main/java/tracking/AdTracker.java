/*
 * One eagerly built instance holds a single flag; synchronized methods make a change on one thread
 * visible to isShowing on another.
 */
package tracking;

import android.app.Activity;

/** Whether a full-screen ad is on screen, begun and ended by the adapter that shows it. */
public final class AdTracker {
    private static final AdTracker INSTANCE = new AdTracker();

    private boolean showing;

    private AdTracker() {
    }

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void beginShowing(Activity activity) {
        // The activity is not recorded; repeated begins equal one.
        showing = true;
    }

    public synchronized void endShowing(Activity activity) {
        showing = false;
    }

    public synchronized boolean isShowing() {
        return showing;
    }
}
