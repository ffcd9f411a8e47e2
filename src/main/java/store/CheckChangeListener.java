/*
 * Passes every change of the checkbox to DebugPrefs.setDebugEnabled, which updates the static flag
 * at once and saves it asynchronously.
 */
package store;

import android.widget.CompoundButton;

import calmenix.rainsounds.sleepsounds.util.debug.DebugAdActivity;

/** The ad debug screen's debug box: saves DebugPrefs.DEBUG_ENABLED. */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final DebugAdActivity activity;

    public CheckChangeListener(DebugAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Also fires when setChecked changes the state from code.
        DebugPrefs.setDebugEnabled(isChecked);
    }
}
