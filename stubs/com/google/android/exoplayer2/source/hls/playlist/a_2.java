// Stand-in for ExoPlayer's DefaultHlsPlaylistTracker (obfuscated hls.playlist.a_2); only passed along.
package com.google.android.exoplayer2.source.hls.playlist;

public final class a_2 {
    public a_2(e6.c_2 dataSourceFactory, com.google.android.exoplayer2.upstream.a_2 loadErrorHandlingPolicy, f6.e_2 playlistParserFactory) {
    }
}
