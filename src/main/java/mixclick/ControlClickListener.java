/*
 * Toggles playback from the category screen's mini player. The shared player manager's playing
 * flag decides whether the bound service pauses every sound or resumes them.
 */
package mixclick;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.type.MixTypeActivity;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;

/** Play/pause button of the mini player on a category screen. */
public final class ControlClickListener implements View.OnClickListener {
    public final MixTypeActivity activity;
    public final int action;

    public ControlClickListener(MixTypeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Without a bound service there is nothing to call, so the tap does nothing.
        if (!activity.isBound) {
            return;
        }
        if (SoundService.playerManager.playing) {
            activity.soundService.pauseAll();
        } else {
            activity.soundService.resumePlayback();
        }
    }
}
