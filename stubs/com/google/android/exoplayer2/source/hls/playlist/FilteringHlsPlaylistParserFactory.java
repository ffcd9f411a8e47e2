// Stand-in for ExoPlayer's FilteringHlsPlaylistParserFactory: a parser factory limited to some
// stream keys.
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

public final class FilteringHlsPlaylistParserFactory implements HlsPlaylistParserFactory {
    public final HlsPlaylistParserFactory factory;
    public final List<StreamKey> streamKeys;

    public FilteringHlsPlaylistParserFactory(HlsPlaylistParserFactory factory, List<StreamKey> streamKeys) {
        this.factory = factory;
        this.streamKeys = streamKeys;
    }
}
