/*
 * Opens the player screen for whatever playlist the sound service's static player manager holds,
 * when the category screen's mini player is tapped.
 */
package mixclick;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.type.MixTypeActivity;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;

/** The mini player of a category screen: opens the player screen with the playing mix. */
public final class PlayerClickListener implements View.OnClickListener {
    public final MixTypeActivity activity;
    public final int action;

    public PlayerClickListener(MixTypeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The manager and its playlist can both be null before anything has played. In that case
        // the tap is ignored instead of opening a player screen with nothing in it.
        if (SoundService.playerManager != null && SoundService.playerManager.playlist != null) {
            PlayActivity.start(activity, SoundService.playerManager.playlist);
        }
    }
}
