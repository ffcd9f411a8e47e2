// Stand-in for ExoPlayer's ProgressiveMediaSource (obfuscated b6.g0_2): one media item read through
// a DataSource factory.
package b6;

import com.google.android.exoplayer2.q_2;

import r6.h_2;

public final class g0_2 implements s_2 {

    public final q_2 mediaItem;
    public final h_2.a_2 dataSourceFactory;

    public g0_2(q_2 mediaItem, h_2.a_2 dataSourceFactory, h0_2 extractorFactory,
                com.google.android.exoplayer2.drm.c_2 drmSessionManager,
                com.google.android.exoplayer2.upstream.a_2 loadErrorHandlingPolicy,
                int continueLoadingCheckIntervalBytes) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }
}
