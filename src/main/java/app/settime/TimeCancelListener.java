/*
 * Finishes SetTimeActivity without calling applyTimer and without setting a result.
 */
package app.settime;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;

/** Closes the timer screen without a change. */
public final class TimeCancelListener implements View.OnClickListener {
    public final SetTimeActivity activity;

    public TimeCancelListener(SetTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
