// Stand-in for ExoPlayer's HlsPlaylistParserFactory; only passed along.
package com.google.android.exoplayer2.source.hls.playlist;

public interface HlsPlaylistParserFactory {
}
