/*
 * Plain mutable statics with no synchronization or persistence, so each new process starts with
 * both false.
 */
package app.store;

/**
 * A premium override read by SoundRepository.needsConsent: both set means premium whatever the
 * billing state says. Nothing in the app sets them, so both stay false.
 */
public final class PurchaseState {
    public static boolean purchased;
    public static boolean subscribed;

    private PurchaseState() {
    }
}
