/*
 * Mutable global, false by default, so the checks run unless code sets it.
 */
package config;

/** skipFrequencyCheck: the splash ad skips its interval and percentage checks. */
public final class AdFlags {
    public static boolean skipFrequencyCheck = false;

    private AdFlags() {
    }
}
