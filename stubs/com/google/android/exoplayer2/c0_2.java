// Stand-in for ExoPlayer's SimpleExoPlayer (obfuscated c0_2): b = the player core (k_2);
// z = thread check, A = setPlayWhenReady, B = setVolume (0..1), c = isPlaying.
package com.google.android.exoplayer2;

public class c0_2 {

    public final k_2 b;

    public c0_2(j_2.b_2 builder) {
        this.b = new k_2(builder.a);
    }

    public void z() {
    }

    public void A(boolean playWhenReady) {
        b.setPlayWhenReady(playWhenReady);
    }

    public void B(float volume) {
        b.setVolume(volume);
    }

    public boolean c() {
        return b.playWhenReady && b.prepared;
    }
}
