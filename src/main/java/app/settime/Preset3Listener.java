/*
 * When tapped, applies a 3600-second timer through SetTimeActivity.applyTimer.
 */
package app.settime;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;

/** Timer preset 3: 1 hour. */
public final class Preset3Listener implements View.OnClickListener {
    /**
     * 3600 = 60 * 60, because applyTimer takes seconds.
     */
    public static final int SECONDS = 3600;

    public final SetTimeActivity activity;

    public Preset3Listener(SetTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyTimer(SECONDS);
    }
}
