/*
 * Starts false; DebugFlags.setDebug keeps it equal to the debug switch.
 */
package app.store;

/** Build-wide switches. debugEnabled turns on the debug language choice in every screen. */
public final class AppConfig {
    public static boolean debugEnabled = false;

    private AppConfig() {
    }
}
