/*
 * Lists the user's mixes followed by one create card, and uses TopSoundsAdapter.bindMix for the
 * look the two lists share. Binding tells the cards apart by holder class: a MixViewHolder is a
 * mix, anything else is the create card. Taps and menu actions go back through the callback, which
 * must be the DiscoverFragment.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.mix.ui.EditMixSoundDialog;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivity;
import discover.listeners.DiscoverFragment;
import discover.listeners.FragmentListener;
import model.SoundMix;

/**
 * The user's own mixes on the Discover tab, newest first, then a "create" card. A tap opens the mix, its menu mark
 * opens EditMixSoundDialog, the last card opens an empty CustomMixActivity.
 */
public final class MySoundsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The interface declares nothing. Only a DiscoverFragment passed as the callback works,
     * because binding casts it to that class.
     */
    public interface Callback {
    }

    private static final int TYPE_MIX = 0;
    private static final int TYPE_CREATE = 1;

    public final FragmentActivity activity;
    /**
     * Not final, so a new list can be set. The adapter keeps only the reference and reads it at
     * each count and bind.
     */
    public List<SoundMix> items;
    public final Callback callback;

    public MySoundsAdapter(FragmentActivity activity, List<SoundMix> items, Callback callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the create card. With 3 mixes the count is 4: positions 0 to 2 are
        // mixes and 3 is the create card. An empty list shows only the create card.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_MIX : TYPE_CREATE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_CREATE) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass for a card
            // that holds no views of its own.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_dis_create_mix, parent, false)) {
            };
        }
        return new MixViewHolder(inflater.inflate(R.layout.item_dis_mix, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The create card only gets a click listener. The return keeps it from reading items at
        // position items.size(), which is one past the end.
        if (!(holder instanceof MixViewHolder)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomMixActivity.start(activity, null);
                }
            });
            return;
        }
        final SoundMix mix = items.get(position);
        MixViewHolder mixHolder = (MixViewHolder) holder;
        TopSoundsAdapter.bindMix(activity, mixHolder, mix);
        // The callback is cast once, outside the listeners, so a callback of another class throws
        // ClassCastException during binding.
        final DiscoverFragment fragment = (DiscoverFragment) callback;
        mixHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openSound(mix, "");
            }
        });
        // Made visible on every bind, because every card of this list shows the menu mark.
        mixHolder.more.setVisibility(View.VISIBLE);
        mixHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditMixSoundDialog dialog = new EditMixSoundDialog();
                dialog.mix = mix;
                // The dialog reports back to the same fragment through a FragmentListener.
                dialog.callback = new FragmentListener(fragment);
                dialog.show(activity.getSupportFragmentManager(), "EditMixSoundDialog");
            }
        });
    }
}
