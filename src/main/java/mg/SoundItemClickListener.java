/*
 * Decides what a tap on a grid sound does, checking in a fixed order: availability, download,
 * service binding, then whether the sound is already selected. Only the last steps change the
 * selection, and every change sets the editor's modified flag. An addition depends on the
 * service's return code, so the service, not this listener, enforces the size limit.
 */
package mg;

import android.app.Activity;
import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivity;
import calmenix.rainsounds.sleepsounds.fdiscover.custom.SoundGridAdapter;
import calmenix.rainsounds.sleepsounds.sounds.download.DownloadSoundsActivity;
import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;
import model.Sound;

/**
 * A sound of the editor's grid: a locked sound opens the premium screen, one not on the device its download,
 * a chosen one is taken out of the mix, any other is added while the mix has fewer than 8 sounds.
 */
public final class SoundItemClickListener implements View.OnClickListener {
    public final SoundGridAdapter adapter;
    public final Sound sound;
    public final View itemView;

    public SoundItemClickListener(SoundGridAdapter adapter, Sound sound, View itemView) {
        this.adapter = adapter;
        this.sound = sound;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener must be the CustomMixActivity, or the cast throws.
        CustomMixActivity activity = (CustomMixActivity) adapter.listener;
        if (!sound.isAvailable(adapter.context)) {
            PremiumActivity.launch(activity, true, "");
            return;
        }
        if (!sound.isDownloaded()) {
            DownloadSoundsActivity.launch((Activity) activity, sound);
            return;
        }
        // Unbound taps are dropped only after the two redirects, so locked and missing sounds
        // still open their screens before the service connects.
        if (!activity.isBound) {
            return;
        }
        Sound chosen = null;
        // Matched by id rather than by reference. The selection's own object, not the grid's, is
        // removed and passed to the service.
        for (Sound item : activity.selectedAdapter.sounds) {
            if (item.id == sound.id) {
                chosen = item;
                break;
            }
        }
        if (chosen != null) {
            activity.selectedAdapter.sounds.remove(chosen);
            activity.selectedAdapter.notifyDataSetChanged();
            activity.soundService.removeSound(chosen);
            adapter.updateItemView(itemView, sound);
            activity.modified = true;
            return;
        }
        // Only code 1 grows the list and only code 10 shows the limit toast. Any other code
        // changes nothing on screen and leaves modified unset.
        int result = activity.soundService.addSound(sound);
        if (result == 1) {
            adapter.applySelectedStyle(itemView);
            activity.selectedAdapter.sounds.add(sound);
            activity.selectedAdapter.notifyDataSetChanged();
            // Scrolls toward the end of the selection row, where the new sound was appended.
            activity.selectedSoundsView.smoothScrollToPosition(activity.selectedAdapter.getItemCount());
            activity.modified = true;
        } else if (result == 10) {
            activity.showLimitToast();
        }
    }
}
