/*
 * Holds the player activity for the adapter's select callback; the class overrides nothing, so
 * every callback runs the interface's own behaviour.
 */
package selection;

import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.fsounds.play.SoundAdapter;

/** Ties the player screen's sound row to its activity. */
public final class PlaySoundSelectListener implements SoundAdapter.SoundSelectListener {
    public final PlayActivity activity;

    public PlaySoundSelectListener(PlayActivity activity) {
        this.activity = activity;
    }
}
