/*
 * Click handler for the adapter's banner row. It tells the adapter's listener that the banner was
 * dismissed. It then shows an interstitial through InterstitialAdManager, but only when one is
 * ready for the adapter's activity.
 */
package app.melreno;

import android.view.View;

import ads.InterstitialAdManager;

public final class AdCloseListener implements View.OnClickListener {
    public final MixSoundAdapter adapter;

    public AdCloseListener(MixSoundAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        MixSoundAdapter adapter = this.adapter;
        MixSoundAdapter.MixSoundListener mixSoundListener = adapter.listener;
        if (mixSoundListener != null) {
            // The listener call comes first, so whatever screen it opens is already started when
            // the interstitial appears.
            mixSoundListener.onAdDismissed();
        }
        if (InterstitialAdManager.getInstance().isAdReady(adapter.activity)) {
            InterstitialAdManager.getInstance().show(adapter.activity);
        }
    }
}
