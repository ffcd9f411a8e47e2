/*
 * Gives the Discover tab and the cover screen a setup hook. apply forwards to setup, so either
 * name can be called, and neither changes anything on the activity.
 */
package screen;

import android.app.Activity;

/**
 * Screen setup that the Discover tab and the cover screen ask for when they show. The hosts already make
 * the status bar transparent (BaseActivity.setTransparentStatusBar), and the code asks for nothing more,
 * so there is nothing left to set.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static void setup(Activity activity) {
    }

    /** The same as {@link #setup}. */
    public static void apply(Activity activity) {
        setup(activity);
    }
}
