/*
 * Opens the currently playing mix in the mix editor, whichever chip was tapped.
 */
package listeners;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivity;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.fsounds.play.SoundAdapter;
import selection.PlaySoundSelectListener;

/** A chip of the player screen's sound row: opens the playing mix in the mix editor. */
public final class SoundItemClickListener implements View.OnClickListener {
    public final SoundAdapter adapter;

    public SoundItemClickListener(SoundAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The adapter must have been built with a PlaySoundSelectListener; any other listener type
        // throws ClassCastException here.
        PlaySoundSelectListener listener = (PlaySoundSelectListener) adapter.listener;
        // currentSound is static and may still be null before anything plays; then the tap does
        // nothing.
        if (PlayActivity.currentSound != null) {
            CustomMixActivity.start(listener.activity, PlayActivity.currentSound);
        }
    }
}
