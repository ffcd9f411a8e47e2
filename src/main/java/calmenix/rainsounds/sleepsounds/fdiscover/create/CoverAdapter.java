/*
 * Supplies a horizontal list with twelve mix cover pictures, taken from SoundCatalog.mixPictures
 * entries 1 to 12, and marks with an icon the one whose id equals selectedCoverId. The constructor
 * builds the list and resolves the starting selection. onBindViewHolder loads each picture with
 * rounded corners and records the bound position of the selected cover in selectedPosition. Clicks
 * on a cover image go to a CoverClickListener that gets this adapter and the holder, so selection
 * changes are made elsewhere through the public fields.
 */
package calmenix.rainsounds.sleepsounds.fdiscover.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.mix.ui.CoverClickListener;

import utils.DensityUtils;
import strings.StringDecoder;
import image.ImageLoader;
import java.util.ArrayList;

import calmenix.rainsounds.sleepsounds.R;

import app.sounds.SoundCatalog;

import model.CoverItem;
public final class CoverAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Filled once in the constructor and not changed here; its order defines adapter positions.
     */
    public ArrayList<CoverItem> covers;

    /**
     * Written only while binding, so it names the selected row only after that row has been bound;
     * before that it keeps its default of 0.
     */
    public int selectedPosition;
    public int selectedCoverId;
    /**
     * Pixel radius worked out once from 7 dp, so each bind reuses it instead of converting again.
     */
    public int cornerRadius;
    public LayoutInflater inflater;
    public CoverSelectionListener listener;

    public CoverAdapter(Context context, int selectedCoverId, CoverSelectionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        covers = new ArrayList<>();
        // Entry 0 of mixPictures is left out, so adapter position p holds mixPictures entry p + 1,
        // e.g. position 0 is entry 1.
        covers.add(SoundCatalog.mixPictures.get(1));
        covers.add(SoundCatalog.mixPictures.get(2));
        covers.add(SoundCatalog.mixPictures.get(3));
        covers.add(SoundCatalog.mixPictures.get(4));
        covers.add(SoundCatalog.mixPictures.get(5));
        covers.add(SoundCatalog.mixPictures.get(6));
        covers.add(SoundCatalog.mixPictures.get(7));
        covers.add(SoundCatalog.mixPictures.get(8));
        covers.add(SoundCatalog.mixPictures.get(9));
        covers.add(SoundCatalog.mixPictures.get(10));
        covers.add(SoundCatalog.mixPictures.get(11));
        covers.add(SoundCatalog.mixPictures.get(12));

        StringDecoder.decode("", "");

        // -1 means no cover was chosen, and it falls back to the first listed cover's id. A given
        // id that matches none of the twelve covers leaves every row without the icon.
        this.selectedCoverId = selectedCoverId == -1 ? covers.get(0).id : selectedCoverId;
        this.cornerRadius = DensityUtils.dpToPx(this.context, 7.0F);
        this.listener = listener;
        StringDecoder.decode("", "");
    }

    @Override
    public int getItemCount() {
        return covers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_save_custom_mix_sound_cover, parent, false);
        return new CoverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CoverViewHolder viewHolder = (CoverViewHolder) holder;
        final CoverItem cover = covers.get(position);
        ImageLoader.loadRounded(context, cover.resId, viewHolder.coverImage, cornerRadius);
        // The selection is checked again on every bind, and the else branch hides the icon on
        // recycled holders, so a redraw after selectedCoverId changes moves the mark correctly.
        if (selectedCoverId == cover.id) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            selectedPosition = position;
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }

        // A new listener is made on each bind, so it holds the holder currently showing this
        // position.
        viewHolder.coverImage.setOnClickListener(new CoverClickListener(this, viewHolder));
    }

    public final class CoverViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public AppCompatImageView selectedIcon;

        public CoverViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            selectedIcon = itemView.findViewById(R.id.iv_selected_icon);
        }
    }

    public interface CoverSelectionListener {
    }
}
