/*
 * Restores a mix from the catalog by id. It first lets the pager handle the sounds chosen so far,
 * then swaps in a fresh list shared by the mix and the selection adapter, and restarts playback
 * when the service is bound.
 */
package mg;

import android.view.View;

import java.util.ArrayList;

import app.sounds.SoundCatalog;
import calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivity;
import model.Sound;
import model.SoundMix;

/** Reset in the editor of a built-in mix: puts back the catalog's sounds and volumes. */
public final class ResetClickListener implements View.OnClickListener {
    public final CustomMixActivity activity;

    public ResetClickListener(CustomMixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SoundMix original = SoundCatalog.getMix(activity.mix.id);
        // An id with no catalog mix leaves the editor untouched.
        if (original == null) {
            return;
        }
        // Runs over the old selection before it is replaced, so the pager handles every sound that
        // was chosen, not the restored ones.
        for (Sound sound : activity.selectedAdapter.sounds) {
            activity.pagerAdapter.updateSound(sound);
        }
        // The new ArrayList gives the mix its own list object, so adding or removing sounds never
        // changes the list copy() returned. The selection adapter then shares that same object.
        activity.mix.sounds = new ArrayList<>(original.copy().sounds);
        activity.selectedAdapter.sounds = activity.mix.sounds;
        activity.selectedAdapter.notifyDataSetChanged();
        activity.pagerAdapter.refreshSounds(activity.mix.sounds);
        // Playback restarts with the restored mix only while the service is bound; modified is set
        // either way.
        if (activity.isBound) {
            activity.soundService.playSound(activity.mix);
        }
        activity.modified = true;
    }
}
