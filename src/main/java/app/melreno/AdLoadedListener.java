/*
 * Load callback that refreshes only the adapter's ad slot once SoundCardAdCache has an ad. The
 * slot is spanCount + 1, or spanCount + 2 with a banner header. The refresh is skipped when the
 * list has no row at that position.
 */
package app.melreno;

import ads.SoundCardAdCache;

public final class AdLoadedListener implements SoundCardAdCache.LoadCallback {
    public final SoundsFragment fragment;

    public AdLoadedListener(SoundsFragment soundsFragment) {
        this.fragment = soundsFragment;
    }

    @Override
    public final void loadAd() {
        MixSoundAdapter adapter = this.fragment.adapter;
        int itemCount = adapter.getItemCount();
        // For example, spanCount 2 with a header gives slot 4, which is refreshed only if there
        // are at least 5 rows. This callback never sets adLoaded, so the slot is an ad cell only
        // if that flag was already true.
        int adPosition = adapter.spanCount + (adapter.hasHeader ? 2 : 1);
        if (itemCount > adPosition) {
            adapter.notifyItemChanged(adPosition);
        }
    }
}
