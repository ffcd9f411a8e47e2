// Stand-in for ExoPlayer's SimpleExoPlayer: player = the player core (ExoPlayerImpl);
// blockUntilConstructorFinished is the thread check; setVolume takes 0..1.
package com.google.android.exoplayer2;

public class SimpleExoPlayer {

    public final ExoPlayerImpl player;

    public SimpleExoPlayer(ExoPlayer.Builder builder) {
        this.player = new ExoPlayerImpl(builder.context);
    }

    public void blockUntilConstructorFinished() {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    /**
     * Stays true after playback ends, unlike ExoPlayer, which then gives false.
     */
    public boolean isPlaying() {
        return player.playWhenReady && player.prepared;
    }
}
