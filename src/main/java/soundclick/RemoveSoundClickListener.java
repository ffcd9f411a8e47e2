/*
 * Order: remove from the adapter's list, redraw, mark the mix modified, drop from the service when
 * bound, then refresh the matching pager page.
 */
package soundclick;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivity;
import calmenix.rainsounds.sleepsounds.fdiscover.custom.SoundItemAdapter;
import model.Sound;

/** The delete mark of a chosen sound in the mix editor: takes the sound out of the mix and the playback. */
public final class RemoveSoundClickListener implements View.OnClickListener {
    public final SoundItemAdapter adapter;
    public final int position;
    public final Sound sound;

    public RemoveSoundClickListener(SoundItemAdapter adapter, int position, Sound sound) {
        this.adapter = adapter;
        this.position = position;
        this.sound = sound;
    }

    @Override
    public void onClick(View v) {
        // A sound already removed makes remove return false, so a repeated tap does nothing
        // further.
        if (!adapter.sounds.remove(sound)) {
            return;
        }
        adapter.notifyDataSetChanged();
        // The adapter's listener must be a CustomMixActivity, or this cast throws
        // ClassCastException.
        CustomMixActivity activity = (CustomMixActivity) adapter.listener;
        activity.modified = true;
        if (activity.isBound) {
            activity.soundService.removeSound(sound);
        }
        // Matches by id, not identity, and refreshes only the first match.
        for (Sound item : activity.sounds) {
            if (item.id == sound.id) {
                activity.pagerAdapter.updateSound(item);
                break;
            }
        }
    }
}
