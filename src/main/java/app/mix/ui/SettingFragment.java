/*
 * Deletes the dialog's mix from the shared SoundRepository.sounds list and renumbers the mixes
 * that remain. It then saves the list and posts a DELETED MixActionEvent before closing the
 * dialog.
 */
package app.mix.ui;

import android.content.Context;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.download.SoundRepository;
import events.MixActionEvent;
import model.SoundMix;

/** "Delete" row of EditMixSoundDialog: removes the mix from the list, renumbers the rest, saves and posts 104. */
public final class SettingFragment implements View.OnClickListener {
    public final EditMixSoundDialog dialog;
    public final int action;

    public SettingFragment(EditMixSoundDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        SoundRepository repository = SoundRepository.getInstance(context);
        ArrayList<SoundMix> mixes = SoundRepository.sounds;
        mixes.remove(dialog.mix);
        // Indices are rewritten to match list order, so deleting the second of [0,1,2] leaves 0
        // and 1 with no gap.
        for (int i = 0; i < mixes.size(); i++) {
            mixes.get(i).index = i;
        }
        // Saved after the renumbering, so the stored order matches the list.
        repository.saveSounds(context);
        EventBus.getDefault().post(new MixActionEvent(MixActionEvent.DELETED));
        dialog.dismiss();
    }
}
