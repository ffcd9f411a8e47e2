/*
 * Single-method callback with no arguments and no result.
 */
package app.ratedialog.listener;

/** Told when the user has answered the rate dialog (a button other than rate was pressed, or a sub-dialog closed). */
public interface RateCallback {
    void onRateClicked();
}
