/*
 * Two independent mutable globals whose defaults let the splash ad load and show until code
 * changes them.
 */
package config;

/** Switches of the splash ad: splashAdDisabled keeps it from loading, splashAdEnabled lets a loaded one show. */
public final class AdSwitches {
    public static boolean splashAdDisabled = false;
    public static boolean splashAdEnabled = true;

    private AdSwitches() {
    }
}
