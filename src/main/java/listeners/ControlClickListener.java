/*
 * Opens the sleep-timer screen from the player with a fade instead of the default screen
 * animation.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;

/** The player screen's countdown area: opens the sleep timer screen. */
public final class ControlClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public ControlClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SetTimeActivity.class));
        // overridePendingTransition must come right after startActivity to replace the animation
        // of that launch.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
