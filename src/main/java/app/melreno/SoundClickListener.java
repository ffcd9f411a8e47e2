/*
 * Click handler for one sound cell that passes the mix it was bound with to the adapter's
 * listener. SoundsFragment, as that listener, opens the premium, download or play screen.
 * Afterwards an interstitial is shown through InterstitialAdManager when one is ready for the
 * adapter's activity.
 */
package app.melreno;

import android.view.View;

import ads.InterstitialAdManager;
import model.SoundMix;

public final class SoundClickListener implements View.OnClickListener {
    public final MixSoundAdapter adapter;
    public final SoundMix sound;

    public SoundClickListener(MixSoundAdapter adapter, SoundMix sound) {
        this.adapter = adapter;
        this.sound = sound;
    }

    @Override
    public final void onClick(View view) {
        MixSoundAdapter adapter = this.adapter;
        SoundMix sound = this.sound;
        MixSoundAdapter.MixSoundListener mixSoundListener = adapter.listener;
        if (mixSoundListener != null) {
            // With no listener set, a click can still show the interstitial.
            mixSoundListener.onSoundSelected(sound);
        }
        if (InterstitialAdManager.getInstance().isAdReady(adapter.activity)) {
            InterstitialAdManager.getInstance().show(adapter.activity);
        }
    }
}
