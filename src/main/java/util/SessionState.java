/*
 * Plain static fields with no locking; nothing here sets or clears them.
 */
package util;

/**
 * The app-open ad session: {@link #active} is true while a returning session is to be greeted with the
 * app-open ad; the main screen then leaves a {@link Callback} in {@link #pendingCallback}.
 */
public final class SessionState {
    public static boolean active;
    public static Callback pendingCallback;

    private SessionState() {
    }

    /** A screen waiting for the app-open ad to finish. */
    public interface Callback {
    }
}
