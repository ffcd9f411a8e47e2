/*
 * Holds the rate dialog switch as a mutable static. It starts at 1, so the dialog is allowed by
 * default.
 */
package repository;

/** Remote switch for the rate dialog: 0 turns it off, any other value lets the main screen show it. */
public final class RateConfig {
    public static int rateSwitch = 1;

    private RateConfig() {
    }
}
