// Stand-in for ExoPlayer's LoopingMediaSource: plays its child endlessly.
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {

    public final MediaSource child;

    public LoopingMediaSource(MediaSource child) {
        this.child = child;
    }
}
