/*
 * Click handler that opens PlayActivity with the activity's current sound mix, and does nothing
 * when getCurrentMix returns null.
 */
package app.ui.handlers;

import android.view.View;

import model.SoundMix;
import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;

public final class OpenPlayListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenPlayListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        SoundMix soundMix = this.activity.getCurrentMix();
        if (soundMix != null) {
            PlayActivity.start(this.activity, soundMix);
        }
    }
}
