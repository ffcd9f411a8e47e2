/*
 * Looks up a mix card's four views once per holder, so binding does not search the layout again.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calmenix.rainsounds.sleepsounds.R;

/** A mix card of the Discover tab's lists: cover, name, premium/download tag, and a menu mark for own mixes. */
public final class MixViewHolder extends RecyclerView.ViewHolder {
    public final ImageView cover;
    public final TextView name;
    public final ImageView tag;
    public final View more;

    public MixViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.iv_cover);
        name = itemView.findViewById(R.id.tv_name);
        tag = itemView.findViewById(R.id.iv_tag);
        // Only MySoundsAdapter uses this mark and makes it visible; TopSoundsAdapter leaves it as
        // the layout sets it.
        more = itemView.findViewById(R.id.iv_more);
    }
}
