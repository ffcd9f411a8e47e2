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
        int a2 = adapter.a();
        int i2 = adapter.spanCount + (adapter.hasHeader ? 2 : 1);
        if (a2 > i2) {
            adapter.e(i2);
        }
    }
}
