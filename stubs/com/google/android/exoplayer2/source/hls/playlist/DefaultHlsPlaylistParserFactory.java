// Stand-in for ExoPlayer's DefaultHlsPlaylistParserFactory, the parser factory that
// HlsMediaSource.Factory starts with; only passed along.
package com.google.android.exoplayer2.source.hls.playlist;

public final class DefaultHlsPlaylistParserFactory implements HlsPlaylistParserFactory {
}
