// Stand-in for ExoPlayer's ProgressiveMediaSource: one media item read through a DataSource factory.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public final class ProgressiveMediaSource implements MediaSource {

    public final MediaItem mediaItem;
    public final DataSource.Factory dataSourceFactory;

    /**
     * Ignores the last four arguments, which ExoPlayer's source uses when loading.
     */
    public ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory,
                                  ProgressiveMediaExtractor.Factory progressiveMediaExtractorFactory,
                                  DrmSessionManager drmSessionManager,
                                  DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy,
                                  int continueLoadingCheckIntervalBytes) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }
}
