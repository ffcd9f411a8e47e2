/*
 * Returns true only for a non-null activity that is not finishing; null gives false.
 */
package common;

import android.app.Activity;

/** Whether an activity may take its state back from a saved bundle. */
public final class AppState {
    private AppState() {
    }

    public static boolean isRestorable(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
