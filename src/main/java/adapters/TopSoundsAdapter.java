/*
 * Shows a list of mixes as cards and holds bindMix, the cover, name and tag binding that
 * MySoundsAdapter reuses. A tap hands the mix to the callback, which is cast to DiscoverFragment.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import calmenix.rainsounds.sleepsounds.R;
import discover.listeners.DiscoverFragment;
import model.SoundMix;

/** The "top" mixes of the Discover tab; a tap opens the mix as the editor's card does. */
public final class TopSoundsAdapter extends RecyclerView.Adapter<MixViewHolder> {

    public interface Callback {
    }

    public final FragmentActivity activity;
    /**
     * Read at each count and bind; after replacing or changing it, a notify call is needed for the
     * list to redraw.
     */
    public List<SoundMix> items;
    public final Callback callback;

    public TopSoundsAdapter(FragmentActivity activity, ArrayList<SoundMix> items, Callback callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MixViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MixViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_dis_mix, parent, false));
    }

    @Override
    public void onBindViewHolder(MixViewHolder holder, int position) {
        final SoundMix mix = items.get(position);
        bindMix(activity, holder, mix);
        // The callback is cast only at click time, so a callback that is not a DiscoverFragment
        // fails only when a card is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DiscoverFragment) callback).openSound(mix, "");
            }
        });
    }

    /** Cover, name and tag: premium mark when locked, download mark when not on the device. */
    static void bindMix(FragmentActivity activity, MixViewHolder holder, SoundMix mix) {
        // With no picture, setImageResource is skipped and the cover keeps whatever image it
        // already had.
        if (mix.picture != null) {
            holder.cover.setImageResource(mix.picture.resId);
        }
        holder.name.setText(mix.name);
        // The lock is checked before the download. A mix with isAccessible false and isDownloaded
        // false shows pic_ic_premium, not the download mark.
        if (!mix.isAccessible(activity)) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setImageResource(R.drawable.pic_ic_premium);
        } else if (!mix.isDownloaded()) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setImageResource(R.drawable.vector_ic_mix_download);
        } else {
            // Holders are recycled, so the tag is hidden explicitly; otherwise an earlier mix's
            // mark would stay.
            holder.tag.setVisibility(View.GONE);
        }
    }
}
