package ad.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.util.List;

public final class MediaSourceFactory {

    /**
     * Builds an HLS source when the URI's inferred type is 2 and a progressive source otherwise;
     * both fetch through a factory carrying a myTarget user agent.
     */
    public static b6.s_2 createMediaSource(Uri uri, Context context) {
        int sdkInt = s6.k0_2.a;
        // "?" is kept when the package lookup fails, so the user agent can always be built.
        String versionName = "?";
        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The result has the form "myTarget/<versionName> (Linux;Android <release>)
        // ExoPlayerLib/2.19.1".
        String dataSourceUserAgent = "myTarget/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.19.1";
        r6.p dataSourceFactory = new r6.p(context, dataSourceUserAgent);

        // 콘텐츠 유형이 2 이면 HLS 스트림으로 처리한다
        int contentType = s6.k0_2.G(uri);

        if (contentType == 2) {
            e6.c_2 hlsDatasourceFactory = new e6.c_2(dataSourceFactory);
            HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(hlsDatasourceFactory);
            com.google.android.exoplayer2.q_2 hlsMediaItem = com.google.android.exoplayer2.q_2.a(uri);
            // getClass() throws NullPointerException here if hlsMediaItem.i is null, before any of
            // its fields are read.
            hlsMediaItem.i.getClass();
            f6.e_2 playlistParserFactory = mediaSourceFactory.c;
            List<StreamKey> streamKeys = hlsMediaItem.i.l;

            // 스트림 키가 있으면 파서 팩토리를 감싼다
            if (!streamKeys.isEmpty()) {
                playlistParserFactory = new f6.c_2(playlistParserFactory, streamKeys);
            }

            // The same hlsDatasourceFactory feeds both segments and the playlist tracker, so both
            // requests carry one user agent.
            return new HlsMediaSource(
                    hlsMediaItem, hlsDatasourceFactory, mediaSourceFactory.b, mediaSourceFactory.e,
                    mediaSourceFactory.f.b(hlsMediaItem), mediaSourceFactory.g,
                    new com.google.android.exoplayer2.source.hls.playlist.a_2(
                            hlsDatasourceFactory, mediaSourceFactory.g, playlistParserFactory),
                    mediaSourceFactory.j, mediaSourceFactory.h, mediaSourceFactory.i
            );
        } else {
            // 프로그레시브 비디오 소스를 만든다
            h5.f_2 extractorsFactory = new h5.f_2();

            b6.h0_2 controllerFactory = new b6.h0_2(extractorsFactory);

            com.google.android.exoplayer2.drm.a_2 drmSessionManager = new com.google.android.exoplayer2.drm.a_2();

            com.google.android.exoplayer2.upstream.a_2 _loadErrorHandlingPolicy = new com.google.android.exoplayer2.upstream.a_2();

            com.google.android.exoplayer2.q_2 mediaItem = com.google.android.exoplayer2.q_2.a(uri);
            // This throws NullPointerException early when mediaItem.i is null.
            mediaItem.i.getClass();

            com.google.android.exoplayer2.drm.c_2 drmSession = drmSessionManager.b(mediaItem);

            // 1048576 = 1024 × 1024 bytes, which is 1 MiB.
            int checkIntervalBytes = 1048576;

            b6.g0_2 result =
                    new b6.g0_2(
                            mediaItem,
                            dataSourceFactory,
                            controllerFactory,
                            drmSession,
                            _loadErrorHandlingPolicy,
                            checkIntervalBytes
                    );

            return result;
        }
    }
}
