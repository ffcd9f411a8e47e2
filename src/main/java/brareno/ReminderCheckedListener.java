/*
 * Reacts to the reminder switch changing: marks the screen as changed, stores the new enabled
 * state, refreshes the screen's enabled look, and logs one of two events depending on whether
 * reminders were turned on or off.
 */
package brareno;

import android.widget.CompoundButton;

import strings.StringDecoder;
import navigation.ActivityNavigator;
import calmenix.rainsounds.sleepsounds.bed.BrareNoActivity;

public final class ReminderCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final BrareNoActivity activity;

    public ReminderCheckedListener(BrareNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.hasChanges = true;
        activity.reminderEnabled = isChecked;
        // Appearance follows the new state before the event is logged.
        activity.updateEnabledAppearance(isChecked);
        if (isChecked) {
            ActivityNavigator.logEvent(activity, StringDecoder.decode("",""));
        } else {
            ActivityNavigator.logEvent(activity, StringDecoder.decode("",""));
        }
    }
}
