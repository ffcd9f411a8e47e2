/*
 * Click handler that stops the sound service through the binder when one is bound, and sets the
 * player view's visibility to 8 in every case, even when no binder exists.
 */
package app.ui.handlers;

import android.view.View;

import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;

public final class StopClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public StopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        SoundService.SoundBinder soundBinder = this.activity.soundService;
        if (soundBinder != null) {
            soundBinder.stopService();
        }
        this.activity.playerView.setVisibility(8);
    }
}
