/*
 * Click handler for the area around the reminder switch: it flips the activity's enabled flag and
 * sets the switch to match.
 */
package brareno;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import calmenix.rainsounds.sleepsounds.bed.BrareNoActivity;

public final class ReminderSwitchListener implements View.OnClickListener {
    public final BrareNoActivity activity;
    public final SwitchCompat toggle;

    public ReminderSwitchListener(BrareNoActivity activity, SwitchCompat toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public final void onClick(View v) {
        activity.hasChanges = true;
        activity.reminderEnabled = !activity.reminderEnabled;
        // setChecked fires the switch's checked-change listener when the value changes, so if a
        // ReminderCheckedListener is attached it runs and sets the same state again.
        toggle.setChecked(activity.reminderEnabled);
    }
}
