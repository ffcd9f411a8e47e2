/*
 * RecyclerView adapter for the mix grid that inserts up to two extra rows among the sounds: a
 * full-width banner at position spanCount when hasHeader is set, and an ad cell right after the
 * first spanCount + 1 sounds when adLoaded is set. getItemCount, getItemViewType, onBindViewHolder
 * and scrollToSound all apply the same position shifts, so changing one of them means changing all
 * four. Clicks on sound and banner cells are handed to small listener classes that call back into
 * MixSoundListener and may show an interstitial. The ad cell borrows the single view held by
 * SoundCardAdCache.
 */
package app.melreno;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ads.AdManager;
import ads.SoundCardAdCache;
import image.ImageLoader;
import model.SoundMix;
import calmenix.rainsounds.sleepsounds.R;
import utils.DensityUtils;

public final class MixSoundAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * This flag counts as one extra row and shifts every later sound by one position.
     * SoundsFragment sets it when an ad preload finishes and recomputes it when a tag refresh
     * event arrives.
     */
    public boolean adLoaded = false;
    /**
     * When true, a banner row takes position spanCount and every later sound moves down one
     * position.
     */
    public boolean hasHeader;
    public LayoutInflater inflater;
    public MixSoundListener listener;
    /**
     * This field is static, so every adapter instance shares one radius, which each constructor
     * recomputes from 6dp.
     */
    public static int cornerRadius;
    /**
     * The banner and ad positions are derived from this copy of the column count, which the
     * fragment passes in.
     */
    public int spanCount;
    public List<SoundMix> sounds;

    /**
     * These callbacks are invoked by SoundClickListener and AdCloseListener, never by the
     * adapter's own methods.
     */
    public interface MixSoundListener {
        void onSoundSelected(SoundMix sound);
        void onAdDismissed();
    }

    @Override
    public final int getItemCount() {
        // The count is the sounds plus one row per set flag; for example, 10 sounds with both
        // flags set give 12 rows.
        int size = this.sounds.size();
        if (this.adLoaded) {
            size++;
        }
        if (this.hasHeader) {
            return size + 1;
        }
        return size;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 is a sound, 2 the banner and 3 the ad. With spanCount 2 and both flags set,
        // position 2 is the banner and position 4 the ad. Without a header, position 3 is the ad
        // and position 2 stays a sound.
        int spanCount = this.spanCount;
        if (position == spanCount) {
            if (this.hasHeader) {
                return 2;
            }
        } else if (position == spanCount + 1) {
            if (!this.hasHeader && this.adLoaded) {
                return 3;
            }
        } else if (position == spanCount + 2 && this.hasHeader && this.adLoaded) {
            return 3;
        }
        return 1;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager2 = (GridLayoutManager) layoutManager;
            layoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    // Only the banner spans all columns; the ad takes one cell like a sound.
                    return MixSoundAdapter.this.getItemViewType(position) != 2 ? 1 : layoutManager2.getSpanCount();
                }
            });
            layoutManager2.setSpanCount(layoutManager2.getSpanCount());
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            int spanCount = this.spanCount;
            // This undoes the banner and ad shifts to get a list index. For example, with
            // spanCount 2 and both flags set, position 5 becomes 4 and then 3.
            int index = position;
            if (position > spanCount && this.hasHeader) {
                index = position - 1;
            }
            if (position > spanCount + 1 && this.adLoaded) {
                index--;
            }
            List<SoundMix> list = this.sounds;
            // A position can map past the list. For example, with 1 sound, spanCount 2, no header
            // and adLoaded set, 2 rows are counted but the ad slot would be position 3, so
            // position 1 maps to index 1 and nothing is bound.
            if (list == null || index >= list.size()) {
                return;
            }
            final SoundMix soundMix = this.sounds.get(index);
            SoundViewHolder soundViewHolder = (SoundViewHolder) holder;
            ImageLoader.load(this.activity, soundMix.picture.resId, soundViewHolder.cover, cornerRadius);
            soundViewHolder.name.setText(soundMix.name);
            // A locked mix shows the premium badge, an unlocked but undownloaded mix shows the
            // download badge, and any other mix shows none (0 is VISIBLE, 8 is GONE).
            // SoundsFragment.onSoundSelected checks the same two conditions in the same order.
            if (!soundMix.isAccessible(this.activity)) {
                soundViewHolder.premiumTag.setVisibility(0);
                soundViewHolder.premiumTag.setImageResource(R.drawable.pic_ic_premium);
            } else if (!soundMix.isDownloaded()) {
                soundViewHolder.premiumTag.setVisibility(0);
                soundViewHolder.premiumTag.setImageResource(R.drawable.vector_ic_mix_download);
            } else {
                soundViewHolder.premiumTag.setVisibility(8);
            }
            // A new listener is attached on every bind and captures the mix now in this cell, so a
            // recycled holder never keeps an older mix.
            soundViewHolder.itemView.setOnClickListener(new SoundClickListener(this, soundMix));
        } else if (getItemViewType(position) == 2) {
            ((BannerViewHolder) holder).itemView.setOnClickListener(new AdCloseListener(this));
        } else {
            // Any view type other than 1 or 2 is bound as the ad cell, matching
            // onCreateViewHolder.
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            SoundCardAdCache instance = SoundCardAdCache.getInstance();
            Activity activity2 = this.activity;
            ViewGroup viewGroup = adViewHolder.adContainer;
            // When ads should not be shown, the container is left untouched.
            if (AdManager.INSTANCE.shouldShowAds(activity2)) {
                try {
                    // On every bind the cache gets pendingReset set, and its lastShownMillis is
                    // zeroed when it reports no ready ad.
                    if (!instance.isAdReady(activity2)) {
                        instance.setLastShownMillis(0L);
                    }
                    instance.setPendingReset(true);
                    // The cached ad view is moved rather than copied. It is removed from its
                    // current parent first, because addView throws IllegalStateException for a
                    // view that already has a parent. When the cache holds no view, nothing is
                    // attached.
                    if (instance.getAdView() != null) {
                        viewGroup.removeAllViews();
                        View view = instance.getAdView();
                        ViewParent parent = null;
                        ViewParent parent2 = view != null ? view.getParent() : null;
                        if (parent2 instanceof ViewGroup) {
                            parent = parent2;
                        }
                        if (parent != null) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                        viewGroup.addView(instance.getAdView());
                    }
                } catch (Exception e) {
                    // Errors while attaching the ad are only logged, so binding the rest of the
                    // list goes on.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than 1 or 2 inflates the ad layout.
        if (viewType == 1) {
            return new SoundViewHolder(this.inflater.inflate(R.layout.item_rcv_mix_sound, viewGroup, false));
        } else if (viewType != 2) {
            return new AdViewHolder(this.inflater.inflate(R.layout.item_rcv_mix_sound_ad, viewGroup, false));
        } else {
            return new BannerViewHolder(this.inflater.inflate(R.layout.item_rcv_mix_sound_banner, viewGroup, false));
        }
    }

    public MixSoundAdapter(Activity activity, List<SoundMix> list, int spanCount, boolean hasHeader, MixSoundListener mixSoundListener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.sounds = list;
        this.spanCount = spanCount;
        this.hasHeader = hasHeader;
        this.listener = mixSoundListener;
        cornerRadius = DensityUtils.dpToPx(activity, 6.0f);
    }

    /**
     * Finds the first mix with this id and refreshes its row with notifyItemChanged; it does not
     * scroll. The position applies the binding shifts in reverse, so with spanCount 2 and both
     * flags set, index 3 becomes 4 and then 5. An unknown id changes nothing.
     */
    public final void scrollToSound(int soundId) {
        int index = 0;
        while (true) {
            if (index >= this.sounds.size()) {
                break;
            } else if (soundId == this.sounds.get(index).id) {
                int spanCount = this.spanCount;
                int headerShifted = index;
                if (index >= spanCount) {
                    if (this.hasHeader) {
                        headerShifted = index + 1;
                    }
                }
                int position = headerShifted;
                if (index >= spanCount + 1) {
                    if (this.adLoaded) {
                        position = headerShifted + 1;
                    }
                }
                notifyItemChanged(position);
                return;
            } else {
                index++;
            }
        }
    }

    public final class AdViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup adContainer;

        public AdViewHolder(View view) {
            super(view);
            // fl_ad is the container into which onBindViewHolder moves the cached ad view.
            this.adContainer = (ViewGroup) view.findViewById(R.id.fl_ad);
        }
    }

    /**
     * The banner holder keeps no child views; its click listener is attached at bind time.
     */
    public final class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewHolder(View view) {
            super(view);
        }
    }

    public final class SoundViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name;
        public ImageView premiumTag;

        public SoundViewHolder(View view) {
            super(view);
            this.cover = (ImageView) view.findViewById(R.id.iv_cover);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.premiumTag = (ImageView) view.findViewById(R.id.iv_premium_tag);
        }
    }
}
