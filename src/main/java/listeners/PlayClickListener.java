/*
 * Reads the player state through the static SoundService.playerManager but acts through the bound
 * service instance. Because of that, the button does nothing until the activity has bound.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;

/**
 * The player screen's play/pause button. The service refuses to resume once the timer has run out
 * (remainingSeconds == 0), so then the timer screen opens to set a new one.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public PlayClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Before the binding exists, soundService cannot be used, so early taps are ignored.
        if (!activity.isBound) {
            return;
        }
        // Makes a three-way choice. While playing, the tap pauses. While stopped with
        // remainingSeconds exactly 0, it opens the timer. With any other value, negative ones
        // included, it resumes.
        if (SoundService.playerManager.playing) {
            activity.soundService.pauseAll();
        } else if (activity.soundService.getService().remainingSeconds == 0) {
            activity.startActivity(new Intent(activity, SetTimeActivity.class));
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            activity.soundService.resumePlayback();
        }
    }
}
