/*
 * When tapped, applies a 7200-second timer through SetTimeActivity.applyTimer.
 */
package app.settime;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;

/** Timer preset 4: 2 hours. */
public final class Preset4Listener implements View.OnClickListener {
    /**
     * 7200 = 2 * 3600, because applyTimer takes seconds.
     */
    public static final int SECONDS = 7200;

    public final SetTimeActivity activity;

    public Preset4Listener(SetTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyTimer(SECONDS);
    }
}
