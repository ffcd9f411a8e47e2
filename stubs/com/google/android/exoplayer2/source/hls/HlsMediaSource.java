// Stand-in for ExoPlayer's HlsMediaSource and its Factory: an HLS media item with its data source
// factory. The stand-in player does not play HLS.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public final class HlsMediaSource implements MediaSource {
    public final MediaItem mediaItem;
    public final DefaultHlsDataSourceFactory dataSourceFactory;

    /**
     * Keeps only the item and data source factory; ExoPlayer's source uses the dropped arguments
     * to load and track playlists.
     */
    public HlsMediaSource(MediaItem mediaItem, DefaultHlsDataSourceFactory dataSourceFactory,
                          Object extractorFactory, Object compositeSequenceableLoaderFactory,
                          DrmSessionManager drmSessionManager,
                          DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy,
                          DefaultHlsPlaylistTracker playlistTracker,
                          long elapsedRealtimeOffsetMs, boolean allowChunklessPreparation, int metadataType) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {
        public final DefaultHlsDataSourceFactory hlsDataSourceFactory;
        /**
         * Null here; ExoPlayer's Factory starts with its default HLS extractor factory.
         */
        public final Object extractorFactory = null;
        public final HlsPlaylistParserFactory playlistParserFactory = new DefaultHlsPlaylistParserFactory();
        public final Object compositeSequenceableLoaderFactory = null;
        public final DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        public final DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        public boolean allowChunklessPreparation;
        public int metadataType;
        public long elapsedRealtimeOffsetMs;

        public Factory(DefaultHlsDataSourceFactory hlsDataSourceFactory) {
            this.hlsDataSourceFactory = hlsDataSourceFactory;
        }
    }
}
