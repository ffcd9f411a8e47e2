/*
 * Handles the save button of the cover-and-name screen. It reads the selected cover position and
 * the typed name, then either updates the mix the activity holds or builds a new mix from the
 * playback tracker's current items. Both paths change the shared static SoundRepository.sounds
 * list, persist it with saveSounds and post a MixActionEvent on the default EventBus. Both paths
 * then finish the activity.
 */
package app.mix.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.sounds.SoundCatalog;
import events.MixActionEvent;
import org.greenrobot.eventbus.EventBus;
import model.Sound;
import model.SoundMix;
import player.PlaybackTracker;
import calmenix.rainsounds.sleepsounds.fdiscover.create.SelectCoverAndNameActivity;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;
import reporting.ErrorReporter;
import app.download.SoundRepository;
import strings.StringDecoder;
/**
 * Click on "Save": stores the cover and name in the mix, or creates a new mix. */
public final class SaveMixClickListener implements View.OnClickListener {
    public final SelectCoverAndNameActivity activity;

    public SaveMixClickListener(SelectCoverAndNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SelectCoverAndNameActivity activity = this.activity;

        // Used as an index into covers; a position outside the list makes get throw.
        int coverPosition = activity.coverAdapter.selectedPosition;
        String name = activity.nameEditText.getText().toString();
        SoundMix mix;

        SoundMix mixObj = activity.mix;

        if (mixObj != null) {
            // Editing an existing mix: update its name and cover
            mixObj.name = name;
            mixObj.picture = activity.coverAdapter.covers.get(coverPosition);

            SoundRepository soundRepository = SoundRepository.getInstance(activity);
            SoundMix mixToUpdate = activity.mix;

            Objects.requireNonNull(soundRepository);
            int mixIndex = mixToUpdate.index;

            // An out-of-range index skips both the copy and the save, but the EDITED event below
            // is still posted.
            if (mixIndex >= 0 && mixIndex < SoundRepository.sounds.size()) {
                // The cast expects every entry in sounds to be a SoundMix; any other type throws
                // ClassCastException.
                SoundMix existingMix = (SoundMix) SoundRepository.sounds.get(mixIndex);
                existingMix.name = mixToUpdate.name;
                existingMix.picture = mixToUpdate.picture;
                // The list reference is shared, not copied, so the stored mix and the activity's
                // mix hold the same sounds list.
                existingMix.sounds = mixToUpdate.sounds;

                soundRepository.saveSounds(activity);
            }

            // Notify update
            EventBus.getDefault().post(new MixActionEvent(MixActionEvent.EDITED, activity.mix.index));
        } else {
            // New mix: collect the current playlist and create a new SoundMix
            SoundRepository soundRepository = SoundRepository.getInstance(activity);
            Objects.requireNonNull(activity.soundService);
            PlaybackTracker playerManager = SoundService.playerManager;
            Objects.requireNonNull(playerManager);
            // A snapshot is taken so that later changes to the tracker's items do not alter the
            // new mix.
            ArrayList playlistCopy = new ArrayList(playerManager.items);

            Objects.requireNonNull(soundRepository);
            StringDecoder.decode("", "");

            // Create the new SoundMix and fill in its data
            mix = new SoundMix();
            mix.name = name;
            mix.picture = activity.coverAdapter.covers.get(coverPosition);
            mix.sounds = new ArrayList<Sound>(playlistCopy);
            mix.type = 1;
            // The new mix takes index 0. The loop below raises each existing index by one, so 0,
            // 1, 2 become 1, 2, 3 and the new mix is first.
            mix.index = 0;

            for (Object item : SoundRepository.sounds) {
                SoundMix existingMix = (SoundMix) item;
                int currentId = existingMix.index;
                existingMix.index = currentId + 1;
            }

            StringDecoder.decode("", "");
            List<Sound> soundList = mix.sounds;
            if (soundList == null) {
                StringDecoder.decode("", "");
            } else {
                for (Sound sound : soundList) {
                    StringDecoder.decode("", "");
                    sound.toString();
                    StringDecoder.decode("", "");
                }
            }

            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");

            int coverResourceId = mix.picture.resId;

            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");

            // The mix is added only after the shift, so its own index stays 0.
            SoundRepository.sounds.add(mix);
            // Sorting uses SoundMix's natural ordering over the whole list, including the new
            // entry.
            Collections.sort(SoundRepository.sounds);

            soundRepository.saveSounds(activity);

            SoundService.SoundBinder binder = activity.soundService;
            Objects.requireNonNull(binder);
            // Makes the new mix the tracker's current playlist; binder must be non-null, or
            // requireNonNull throws first.
            SoundService.playerManager.playlist = mix;

            // Update notification by passing the newly populated mix object
            SoundService service = binder.getService();
            service.updateNotification(service, mix);

            EventBus.getDefault().post(new MixActionEvent(MixActionEvent.CREATED));
        }

        // Runs on both paths, so the screen closes even when the edited mix was not found.
        activity.finish();
    }
}
