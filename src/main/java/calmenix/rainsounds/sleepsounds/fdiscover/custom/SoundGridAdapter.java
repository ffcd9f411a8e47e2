/*
 * Fills one GridView page with sound cells, each showing a name, an icon and a tag for sounds that
 * are unavailable or not downloaded. getView inflates a new cell on every call without reusing
 * convertView, gives a spacer view the fixed itemHeight, and attaches a SoundItemClickListener
 * that holds the adapter, the sound and the cell. updateItemView and applySelectedStyle restyle an
 * existing cell to an unselected or a selected look. context is also read by CustomMixActivity
 * when it refreshes tags.
 */
package calmenix.rainsounds.sleepsounds.fdiscover.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

import mg.SoundItemClickListener;

import calmenix.rainsounds.sleepsounds.R;

import model.Sound;
public final class SoundGridAdapter extends BaseAdapter {

    public List<Sound> sounds;
    public SoundSelectionListener listener;

    public Context context;
    /**
     * Pixel height given to each cell's view_set_height, so cells in the grid match in size
     * whatever their text.
     */
    public int itemHeight;
    public LayoutInflater inflater;

    public SoundGridAdapter(Context context, List<Sound> sounds, SoundSelectionListener listener, int itemHeight) {
        this.context = context;
        this.sounds = sounds;
        this.listener = listener;
        this.itemHeight = itemHeight;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sounds.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and 0 for every position; callers look up items in the sounds list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view on every call means no recycled state can carry over between cells. The null
        // parent means layout params from the XML root are not applied.
        View itemView = inflater.inflate(R.layout.item_gridview_sounds, null);

        View viewSetHeight = itemView.findViewById(R.id.view_set_height);
        viewSetHeight.getLayoutParams().height = itemHeight;

        Sound sound = sounds.get(position);
        TextView tvName = itemView.findViewById(R.id.tv_name);
        ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
        ImageView ivTag = itemView.findViewById(R.id.iv_tag);
        View viewIconBg = itemView.findViewById(R.id.view_bg);
        tvName.setText(sound.name);
        ivIcon.setImageResource(sound.iconRes);

        // Availability is checked before download state, so an unavailable sound shows the premium
        // tag even when it is not downloaded.
        if (!sound.isAvailable(context)) {
            ivTag.setVisibility(View.VISIBLE);
            ivTag.setImageResource(R.drawable.pic_ic_premium);
        } else if (!sound.isDownloaded()) {
            ivTag.setVisibility(View.VISIBLE);
            ivTag.setImageResource(R.drawable.vector_ic_sound_download);
        } else {
            ivTag.setVisibility(View.GONE);
        }

        // Only premium sounds get a background here; others keep the layout's default.
        if (sound.isPremium()) {
            viewIconBg.setBackgroundResource(R.drawable.shape_premium_sound_icon_unseleted_bg);
        }

        itemView.setOnClickListener(new SoundItemClickListener(this, sound, itemView));
        return itemView;
    }

    public void updateItemView(View itemView, Sound sound) {
        ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
        ImageView ivTag = itemView.findViewById(R.id.iv_tag);
        View viewIconBg = itemView.findViewById(R.id.view_bg);

        // Half alpha marks the unselected look; applySelectedStyle sets it back to full.
        ivIcon.setAlpha(0.5f);

        if (!sound.isAvailable(context)) {
            ivTag.setVisibility(View.VISIBLE);
            ivTag.setImageResource(R.drawable.pic_ic_premium);
        } else if (!sound.isDownloaded()) {
            ivTag.setVisibility(View.VISIBLE);
            ivTag.setImageResource(R.drawable.vector_ic_sound_download);
        } else {
            ivTag.setVisibility(View.GONE);
        }
        if (sound.isPremium()) {
            viewIconBg.setBackgroundResource(R.drawable.shape_premium_sound_icon_unseleted_bg);
        } else {
            viewIconBg.setBackgroundResource(R.drawable.shape_sound_icon_unselected_bg);
        }
    }

    public void applySelectedStyle(View itemView) {
        View viewIconBg = itemView.findViewById(R.id.view_bg);
        AppCompatImageView ivIcon = itemView.findViewById(R.id.iv_icon);

        // Sets the selected background and full alpha, replacing what updateItemView set.
        viewIconBg.setBackground(context.getResources().getDrawable(R.drawable.shape_sound_icon_selected_bg));
        ivIcon.setAlpha(1f);
    }

    public interface SoundSelectionListener {
    }
}
