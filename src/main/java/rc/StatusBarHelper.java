/*
 * Gives the mix editor screens a place to call. apply does nothing with the activity it is given.
 */
package rc;

import android.app.Activity;

/** Status-bar styling of the mix editor screens; BaseActivity already makes the bar transparent. */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void apply(Activity activity) {
    }
}
