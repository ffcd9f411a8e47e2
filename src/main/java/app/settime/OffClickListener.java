/*
 * Turns the timer off by passing OFF to SetTimeActivity.applyTimer.
 */
package app.settime;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;

/**
 * Timer off. Off is a negative time: 0 means "run out", which stops the service from resuming, while
 * every reader takes a value below 1 as "no timer".
 */
public final class OffClickListener implements View.OnClickListener {
    /**
     * Must stay below 0: 0 already means the timer ran out, so off cannot use it.
     */
    public static final int OFF = -1;

    public final SetTimeActivity activity;

    public OffClickListener(SetTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyTimer(OFF);
    }
}
