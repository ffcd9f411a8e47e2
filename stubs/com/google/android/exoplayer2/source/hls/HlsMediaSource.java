// Stand-in for ExoPlayer's HlsMediaSource and its Factory (obfuscated fields): an HLS media item
// with its data source factory. The stand-in player does not play HLS.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.q_2;

public final class HlsMediaSource implements b6.s_2 {
    public final q_2 mediaItem;
    public final e6.c_2 dataSourceFactory;

    public HlsMediaSource(q_2 mediaItem, e6.c_2 dataSourceFactory, Object extractorFactory, Object loaderFactory,
                          com.google.android.exoplayer2.drm.c_2 drmSessionManager,
                          com.google.android.exoplayer2.upstream.a_2 loadErrorHandlingPolicy,
                          com.google.android.exoplayer2.source.hls.playlist.a_2 playlistTracker,
                          long elapsedRealtimeOffsetMs, boolean allowChunklessPreparation, int metadataType) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** b = extractor factory, c = playlist parser factory, e = loader factory, f = DRM provider, g = load error policy. */
    public static final class Factory {
        public final e6.c_2 a;
        public final Object b = null;
        public final f6.e_2 c = new f6.e_2();
        public final Object e = null;
        public final com.google.android.exoplayer2.drm.a_2 f = new com.google.android.exoplayer2.drm.a_2();
        public final com.google.android.exoplayer2.upstream.a_2 g = new com.google.android.exoplayer2.upstream.a_2();
        public boolean h;
        public int i;
        public long j;

        public Factory(e6.c_2 dataSourceFactory) {
            this.a = dataSourceFactory;
        }
    }
}
