// Stand-in for ExoPlayer's ProgressiveMediaExtractor: only its Factory type is used.
package com.google.android.exoplayer2.source;

public interface ProgressiveMediaExtractor {

    interface Factory {
    }
}
