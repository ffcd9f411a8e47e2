// Stand-in for ExoPlayer's DefaultExtractorsFactory; only passed along (MediaPlayer finds the format
// itself).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
