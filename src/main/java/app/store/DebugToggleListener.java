/*
 * Stores the new state through DebugFlags.setDebug, which also saves it and updates AppConfig, and
 * only then asks the activity to redraw the subscribe row, so that redraw runs after the flag has
 * changed.
 */
package app.store;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import calmenix.rainsounds.sleepsounds.util.debug.DebugActivity;

/** Debug switch "debug": saves DebugFlags.isDebug and dims or lights the subscribe row to match. */
public final class DebugToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DebugActivity activity;
    public final SwitchCompat toggle;

    public DebugToggleListener(DebugActivity activity, SwitchCompat toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugFlags.setDebug(isChecked);
        activity.updateSubscribeViewAlpha();
    }
}
