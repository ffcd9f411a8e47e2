/*
 * Runs the app's signature check for an activity by passing it to
 * IntegrityChecker.verifySignature, and does nothing else.
 */
package protect;

import android.app.Activity;

import app.integrity.IntegrityChecker;

/** Signature guard of the category screen: the app's signature check (app.integrity.IntegrityChecker). */
public final class Protector {
    private Protector() {
    }

    public static void guard(Activity activity) {
        IntegrityChecker.verifySignature(activity);
    }
}
