/*
 * Shows the sounds in a custom mix as a list of rows, each with an icon, a name, a volume seek bar
 * and a delete button. Delete taps go to RemoveSoundClickListener, which gets this adapter, the
 * row position and the sound. When the user drags a seek bar, the listener activity is marked
 * modified. If the sound service is bound, the new volume is also written to the sound, to the
 * playing MediaPlayerItem with the same id, and to the matching entry in the tracker's item list.
 */
package calmenix.rainsounds.sleepsounds.fdiscover.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import model.Sound;

import player.MediaPlayerItem;
import player.PlaybackTracker;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;

import soundclick.RemoveSoundClickListener;

public final class SoundItemAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    /**
     * Starts empty and is replaced by the constructor's list when one is given, so the adapter and
     * the caller then share the same list object.
     */
    public List<Sound> sounds = new ArrayList<>();
    /**
     * Must be a CustomMixActivity in practice, because onProgressChanged casts it to that class;
     * any other implementation would throw ClassCastException on the first drag.
     */
    public VolumeListener listener;

    /**
     * Has no methods and serves only as the declared type of listener.
     */
    public interface VolumeListener {

    }

    @Override
    public final int getItemCount() {
        return sounds.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SoundViewHolder(inflater.inflate(R.layout.item_rcv_sounds, parent, false));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        SoundViewHolder viewHolder = (SoundViewHolder) holder;
        final Sound sound = sounds.get(position);

        viewHolder.icon.setImageResource(sound.iconRes);
        viewHolder.name.setText(sound.name);
        // Setting progress here calls onProgressChanged with fromUser false, so binding a row does
        // not mark the mix modified.
        viewHolder.volumeSeekBar.setProgress(sound.volume);
        // The position is fixed when the row is bound and is handed to the delete listener along
        // with the sound.
        viewHolder.deleteButton.setOnClickListener(new RemoveSoundClickListener(this, position, sound));
        viewHolder.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && SoundItemAdapter.this.listener != null) {
                    // Clamps to the 0–100 volume range; for example, 130 becomes 100 and -5
                    // becomes 0.
                    if (progress < 0) {
                        progress = 0;
                    } else if (progress > 100) {
                        progress = 100;
                    }
                    CustomMixActivity customMixActivity = (CustomMixActivity) SoundItemAdapter.this.listener;

                    customMixActivity.modified = true;
                    // When the service is not bound, only the modified flag changes and
                    // sound.volume keeps its old value.
                    if (customMixActivity.isBound) {
                        int volume = progress;
                        sound.volume = volume;
                        // Throws NullPointerException if the binder is null, even though
                        // playerManager itself is read from a static field.
                        Objects.requireNonNull(customMixActivity.soundService);
                        PlaybackTracker mediaPlayerManager = SoundService.playerManager;
                        Iterator<MediaPlayerItem> it = mediaPlayerManager.players.iterator();
                        // Stops at the first player whose item id matches, so only one player's
                        // volume is changed.
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            MediaPlayerItem next = it.next();
                            if (next.item.id == sound.id) {
                                next.setVolume(volume);
                                break;
                            }
                        }
                        for (Sound item : mediaPlayerManager.items) {
                            if (item.id == sound.id) {
                                item.volume = volume;
                                // Returning here ends the callback once the first matching item
                                // has been updated.
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public SoundItemAdapter(Context context, List<Sound> list, VolumeListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        if (list != null) {
            this.sounds = list;
        }
    }

    /**
     * Looks up the four row views once, when the holder is created, so binding does not search the
     * layout again.
     */
    public final class SoundViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView icon;
        public TextView name;
        public AppCompatSeekBar volumeSeekBar;
        public View deleteButton;

        public SoundViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            volumeSeekBar = itemView.findViewById(R.id.seekbar_volume);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }
}
