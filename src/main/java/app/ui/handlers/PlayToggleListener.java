/*
 * Click handler that toggles playback through the bound SoundBinder: it pauses everything when the
 * shared player manager reports playing and otherwise calls skipSound. Before a binder is
 * available, the click does nothing.
 */
package app.ui.handlers;

import android.view.View;

import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;

public final class PlayToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public PlayToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        SoundService.SoundBinder soundBinder = this.activity.soundService;
        if (soundBinder != null) {
            if (SoundService.playerManager.playing) {
                soundBinder.pauseAll();
            } else {
                soundBinder.skipSound();
            }
        }
    }
}
