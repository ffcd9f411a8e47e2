/*
 * Click handler for one weekday button: while reminders are on, it flips that day in the
 * activity's repeatDays and swaps the button background to match.
 */
package brareno;

import android.view.View;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.bed.BrareNoActivity;

public final class DayToggleListener implements View.OnClickListener {
    public final BrareNoActivity activity;
    public final int dayIndex;

    public DayToggleListener(BrareNoActivity activity, int idx) {
        this.activity = activity;
        dayIndex = idx;
    }

    @Override
    public final void onClick(View v) {
        int idx = dayIndex;
        // Taps are ignored while the reminder is off, leaving days and the change flag untouched.
        if (activity.reminderEnabled) {
            activity.hasChanges = true;
            // dayIndex must be a valid index into both repeatDays and dayViews, which are indexed
            // in parallel.
            if (activity.repeatDays[idx]) {
                activity.repeatDays[idx] = false;
                activity.dayViews.get(idx).setBackground(activity.getResources().getDrawable(R.drawable.shape_day_unselected_bg));
            } else {
                activity.repeatDays[idx] = true;
                activity.dayViews.get(idx).setBackground(activity.getResources().getDrawable(R.drawable.shape_day_selected_bg));
            }
        }
    }
}
