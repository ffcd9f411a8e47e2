/*
 * When tapped, applies an 1800-second timer through SetTimeActivity.applyTimer.
 */
package app.settime;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;

/** Timer preset 2: 30 minutes. */
public final class Preset2Listener implements View.OnClickListener {
    /**
     * 1800 = 30 * 60, because applyTimer takes seconds.
     */
    public static final int SECONDS = 1800;

    public final SetTimeActivity activity;

    public Preset2Listener(SetTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyTimer(SECONDS);
    }
}
