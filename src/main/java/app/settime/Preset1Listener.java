/*
 * When tapped, applies a 900-second timer through SetTimeActivity.applyTimer.
 */
package app.settime;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;

/** Timer preset 1: 15 minutes. */
public final class Preset1Listener implements View.OnClickListener {
    /**
     * 900 = 15 * 60, because applyTimer takes seconds.
     */
    public static final int SECONDS = 900;

    public final SetTimeActivity activity;

    public Preset1Listener(SetTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyTimer(SECONDS);
    }
}
