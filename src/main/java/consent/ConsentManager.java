/*
 * Lazily created singleton whose public fields callers fill in. Both the success and failure
 * listeners end the step through finish.
 */
package consent;

import com.google.android.ump.ConsentInformation;

/** Holds the consent step of this process: the UMP consent information and who to tell when the step ends. */
public final class ConsentManager {
    private static ConsentManager instance;

    public ConsentListener listener;
    public ConsentInformation consentInformation;

    private ConsentManager() {
    }

    public static synchronized ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    /** Ends the consent step: tells the listener once and forgets it. */
    public void finish() {
        // Clearing the field before the callback makes a repeated finish, even one made from
        // inside onFinished, do nothing, and a listener set during onFinished is kept.
        ConsentListener current = listener;
        listener = null;
        if (current != null) {
            current.onFinished();
        }
    }
}
