/*
 * prepare returns at once, reading nothing from the activity and changing no state.
 */
package setup;

import android.app.Activity;

/**
 * The step the Settings tab's premium card takes before the purchase flow. The code gives it nothing
 * to prepare: the purchase gate (ActivityLauncher) and IapManager set up what a purchase needs.
 */
public final class ActivitySetup {
    private ActivitySetup() {
    }

    /**
     * Any activity, even null, is accepted.
     */
    public static void prepare(Activity activity) {
    }
}
