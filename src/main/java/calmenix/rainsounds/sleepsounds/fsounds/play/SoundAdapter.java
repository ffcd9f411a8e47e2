/*
 * Backs the horizontal chip row with up to two sounds of a mix followed by a "mixes" entry.
 * setData rebuilds the item list from a SoundMix. onBindViewHolder sizes every view from
 * screen-scaled dimensions and fills it either from a Sound or, for the null entry, as the mixes
 * button with a count badge. Each item gets a click listener that holds this adapter.
 */
package calmenix.rainsounds.sleepsounds.fsounds.play;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.SoundItemClickListener;

import model.Sound;
import model.SoundMix;

import calmenix.rainsounds.sleepsounds.R;

import strings.StringFog;

import utils.ScreenUtils;

public final class SoundAdapter extends RecyclerView.Adapter {

    public SoundSelectListener listener;

    /**
     * Total number of sounds in the last mix given to setData, not the number shown; only the
     * badge uses it.
     */
    public int soundCount;

    /**
     * Holds Sound objects followed by exactly one null, which is bound as the mixes entry.
     */
    public ArrayList items = new ArrayList<>();

    public Context context;
    public LayoutInflater inflater;

    public SoundAdapter(Context context, SoundSelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SoundViewHolder(inflater.inflate(R.layout.item_sounds_play, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // All item sizes derive from this value; with size 100 the badge is 48 px with 33 px text,
        // placed 100 px from the left, and the item is 148 px wide.
        int size = ScreenUtils.getScaledSize(context, 12.2f, 6.9f);

        SoundViewHolder viewHolder = (SoundViewHolder) holder;
        ViewGroup.LayoutParams listImgParms = viewHolder.playLayout.getLayoutParams();
        listImgParms.width = size;
        listImgParms.height = size;

        ViewGroup.LayoutParams viewIconParms = viewHolder.iconView.getLayoutParams();
        viewIconParms.width = viewIconParms.height = ScreenUtils.getScaledSize(context, 10.5f, 6);

        RelativeLayout.LayoutParams numParms = (RelativeLayout.LayoutParams) viewHolder.countView.getLayoutParams();
        numParms.leftMargin = size;
        numParms.width = numParms.height = (int) (size * 0.48);

        viewHolder.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 3);

        RecyclerView.LayoutParams lpItem = (RecyclerView.LayoutParams) viewHolder.itemLayout.getLayoutParams();
        lpItem.width = (int) (size * 1.48);

        Sound soundItem = (Sound) items.get(position);
        if (soundItem != null) {
            viewHolder.iconView.setImageResource(soundItem.iconRes);
            viewHolder.volumeView.setText(String.valueOf(soundItem.volume + StringFog.decrypt("", "")));
            viewHolder.countView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.vector_ic_edit);
            viewHolder.volumeView.setText(context.getResources().getString(R.string.mixes));
            // The badge appears only when the mix has more than the two sounds shown, e.g. five
            // sounds show two chips and a mixes entry with 5.
            if (soundCount <= 2) {
                viewHolder.countView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.countView.setVisibility(View.VISIBLE);
                viewHolder.countView.setText(String.valueOf(soundCount));
            }
        }
        // A new listener is created on every bind, holding this adapter.
        viewHolder.itemLayout.setOnClickListener(new SoundItemClickListener(this));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    /**
     * With a null mix or a null sound list, only the mixes entry remains and soundCount keeps its
     * previous value.
     */
    public final void setData(SoundMix soundMix) {
        items.clear();
        if (soundMix != null && soundMix.sounds != null) {
            soundCount = soundMix.sounds.size();
            // At most the first two sounds become chips; the rest are represented by the count
            // badge.
            if (soundMix.sounds.size() >= 2) {
                items.addAll(soundMix.sounds.subList(0, 2));
            } else {
                items.addAll(soundMix.sounds);
            }
        }
        // A trailing null entry stands for the "mixes" item
        items.add(null);
        notifyDataSetChanged();
    }

    public interface SoundSelectListener {}

    public final class SoundViewHolder extends RecyclerView.ViewHolder {

        public View itemLayout;
        public View playLayout;
        public ImageView iconView;
        public TextView volumeView;
        public TextView countView;

        public SoundViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView;
            playLayout = itemView.findViewById(R.id.sound_play_layout);
            iconView = itemView.findViewById(R.id.sound_icon_iv);
            volumeView = itemView.findViewById(R.id.sound_volume_tv);
            countView = itemView.findViewById(R.id.sound_count_tv);
        }
    }
}
