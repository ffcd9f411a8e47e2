/*
 * Builds an ExoPlayer MediaSource for a URI. It first creates a data source factory whose user
 * agent names the app version and Android release, then infers the content type from the URI. It
 * returns an HLS source for type 2 and a progressive source for anything else. Each call creates
 * fresh factories, and nothing is shared between calls. Both sources are built through their
 * constructors, with the parts assembled here.
 */
package ad.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.BundledExtractorsAdapterFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.FilteringHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

public final class MediaSourceFactory {

    public static MediaSource createMediaSource(Uri uri, Context context) {
        int sdkInt = Util.SDK_INT;
        // If the package lookup fails, the exception is swallowed and "?" stays in the user agent.
        String versionName = "?";
        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The format is "myTarget/<versionName> (Linux;Android <release>) ExoPlayerLib/2.19.1".
        // This header is sent with each request made through the data source factory.
        String dataSourceUserAgent = "myTarget/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.19.1";
        // The default data source factory covers network URIs as well as local schemes such as
        // file and asset.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, dataSourceUserAgent);

        // Content type 2 is handled as an HLS stream
        int contentType = Util.inferContentType(uri);

        // Every other inferred type goes to the progressive branch.
        if (contentType == 2) {
            DefaultHlsDataSourceFactory hlsDatasourceFactory = new DefaultHlsDataSourceFactory(dataSourceFactory);
            // The HLS factory is used only as a holder of its default parts: extractor factory,
            // loader factory, DRM provider, error policy, time offset, chunkless flag and metadata
            // type. These are passed straight to the HlsMediaSource constructor.
            HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(hlsDatasourceFactory);
            MediaItem hlsMediaItem = MediaItem.fromUri(uri);
            // getClass() throws NullPointerException here if hlsMediaItem.localConfiguration is null,
            // before any of its fields are read.
            hlsMediaItem.localConfiguration.getClass();
            HlsPlaylistParserFactory playlistParserFactory = mediaSourceFactory.playlistParserFactory;
            List<StreamKey> streamKeys = hlsMediaItem.localConfiguration.streamKeys;

            // With stream keys, wrap the parser factory
            if (!streamKeys.isEmpty()) {
                playlistParserFactory = new FilteringHlsPlaylistParserFactory(playlistParserFactory, streamKeys);
            }

            return new HlsMediaSource(
                    hlsMediaItem, hlsDatasourceFactory, mediaSourceFactory.extractorFactory,
                    mediaSourceFactory.compositeSequenceableLoaderFactory,
                    mediaSourceFactory.drmSessionManagerProvider.get(hlsMediaItem),
                    mediaSourceFactory.loadErrorHandlingPolicy,
                    new DefaultHlsPlaylistTracker(
                            hlsDatasourceFactory, mediaSourceFactory.loadErrorHandlingPolicy, playlistParserFactory),
                    mediaSourceFactory.elapsedRealtimeOffsetMs, mediaSourceFactory.allowChunklessPreparation,
                    mediaSourceFactory.metadataType
            );
        } else {
            // Build a progressive video source
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            // The default extractors are wrapped so that the container format is detected from the
            // stream's bytes.
            BundledExtractorsAdapterFactory extractorFactory = new BundledExtractorsAdapterFactory(extractorsFactory);

            // For an item without a DRM configuration, this provider returns a session manager
            // that supports no DRM.
            DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();

            DefaultLoadErrorHandlingPolicy _loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();

            MediaItem mediaItem = MediaItem.fromUri(uri);
            // This throws NullPointerException early when mediaItem.localConfiguration is null.
            mediaItem.localConfiguration.getClass();

            DrmSessionManager drmSession = drmSessionManagerProvider.get(mediaItem);

            // 1048576 is 1024 × 1024 bytes. It is passed as the interval for the source's
            // continue-loading check.
            int checkIntervalBytes = 1048576;

            ProgressiveMediaSource result =
                    new ProgressiveMediaSource(
                            mediaItem,
                            dataSourceFactory,
                            extractorFactory,
                            drmSession,
                            _loadErrorHandlingPolicy,
                            checkIntervalBytes
                    );

            return result;
        }
    }
}
