/*
 * setup has an empty body; calling it changes nothing on the window.
 */
package systemui;

import android.app.Activity;

/** Status-bar styling of the Discover tab; BaseActivity already makes the bar transparent. */
public final class SystemUiHelper {
    private SystemUiHelper() {
    }

    public static void setup(Activity activity) {
    }
}
