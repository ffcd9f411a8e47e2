/*
 * Click handler whose which code picks the action. Only code 1 does anything, and for it the host
 * must be a SetCustomTimeActivity, or the cast throws. Every other code returns with no effect.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import calmenix.rainsounds.sleepsounds.fsounds.settime.SetCustomTimeActivity;
import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;

/**
 * A save button, chosen by which. 1: the custom timer's save, which answers SetTimeActivity with the
 * picked time in seconds (under EXTRA_MINUTES, which SetTimeActivity.applyTimer reads as seconds).
 */
public final class SaveClickListener implements View.OnClickListener {
    public final Object host;
    public final int which;

    public SaveClickListener(Object host, int which) {
        this.host = host;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 1: {
                SetCustomTimeActivity activity = (SetCustomTimeActivity) host;
                // The pickers give hours and minutes, so 2 h 30 min gives 2*3600 + 30*60 = 9000
                // seconds.
                int seconds = activity.hourPicker.getValue() * 3600 + activity.minutePicker.getValue() * 60;
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(SetTimeActivity.EXTRA_MINUTES, seconds));
                // The result is set before finish so that the caller receives it.
                activity.finish();
                return;
            }
            default:
                return;
        }
    }
}
