/*
 * apply has an empty body, so calling it leaves the activity's window unchanged.
 */
package style;

import android.app.Activity;

/**
 * Status-bar styling that the Settings tab asks for when it builds its views. Its host, MainActivity,
 * already makes the status bar transparent (BaseActivity.setTransparentStatusBar) and the tab pads its
 * toolbar by the bar's height itself, so nothing is left to set here.
 */
public final class ActivityStyler {
    private ActivityStyler() {
    }

    /**
     * Accepts any argument, null included, since the body never reads it.
     */
    public static void apply(Activity activity) {
    }
}
