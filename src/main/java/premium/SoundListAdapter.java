/*
 * RecyclerView adapter for the premium screen's carousel. Each row is inflated from
 * item_premium_sound and shows one sound's icon and name. The list is kept as passed in, not
 * copied, so later changes to it appear only after the adapter is notified.
 */
package premium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calmenix.rainsounds.sleepsounds.R;

import java.util.List;

import model.Sound;

// The premium sounds shown in the premium screen's carousel: icon and name
public final class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.Holder> {
    private final Context context;
    private final List<Sound> sounds;

    public SoundListAdapter(Context context, List<Sound> sounds) {
        this.context = context;
        this.sounds = sounds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the row's layout params are applied.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_premium_sound, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Rows are recycled, so both views are set on every bind to replace what an earlier sound
        // left in them.
        Sound sound = sounds.get(position);
        holder.icon.setImageResource(sound.iconRes);
        holder.name.setText(sound.name);
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    /**
     * Looks up the two views once per row, so binding needs no findViewById.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_premium_sound);
            name = view.findViewById(R.id.tv_premium_sound);
        }
    }
}
