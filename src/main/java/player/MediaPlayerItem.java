package player;

import android.content.Context;
import android.net.Uri;

import b6.g0_2;
import b6.h0_2;
import b6.m_2;

import com.google.android.exoplayer2.c0_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.q_2;

import strings.StringDecoder;
import navigation.ActivityNavigator;

import h5.f_2;

import app.sounds.SoundCatalog;
import app.download.SoundDownloader;
import model.Sound;
import util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Objects;

public final class MediaPlayerItem
{
    public Sound item;
    public c0_2 player;
    public long lastSyncMillis;
    public MediaPlayerItem(Context context, Sound item)
    {
        this.item = item;
        try
        {
            boolean isDownloaded = SoundDownloader.isDownloaded(context, this.item.fileName);

            RoutingDataSourceFactory dataSourceFactory =
                    new RoutingDataSourceFactory(context, StringDecoder.get("", ""));

            Uri uri;
            if(isDownloaded)
            {
               String fileName = this.item.fileName;

               String absolutePath = context.getFilesDir() + SoundDownloader.FILES_SUBDIR + fileName + StringDecoder.get("", "");
               uri = Uri.parse(absolutePath);
            }
            else
            {
                InputStream is = context.getAssets().open(this.item.fileName);

                // copy the asset into the cache so it can be played from a file
                File file = new File(context.getCacheDir(), this.item.fileName + StringDecoder.get("", ""));
                FileUtils.copy(is, file);
                uri = Uri.fromFile(file);
            }

            f_2 extractorsFactory = new f_2();
            h0_2 factory = new h0_2(extractorsFactory);

            com.google.android.exoplayer2.drm.a_2 drmSessionManager = new com.google.android.exoplayer2.drm.a_2();

            com.google.android.exoplayer2.upstream.a_2 loadErrorHandlingPolicy =
                    new com.google.android.exoplayer2.upstream.a_2();

            q_2 mediaItem = q_2.a(uri);
            Objects.requireNonNull(mediaItem.i);

            g0_2 contentMediaSource =
                    new g0_2(

                        mediaItem,
                        dataSourceFactory,
                        factory,
                        drmSessionManager.b(mediaItem),
                        loadErrorHandlingPolicy,
                            1024*1024);

            m_2 v = new m_2(contentMediaSource);

            j_2.b_2 builder = new j_2.b_2(context);
            s6.a_2.d(!builder.r);
            builder.r = true;
            this.player = new c0_2(builder);

            player.z();
            k_2 playerLink = player.b;

            playerLink.b0();
            playerLink.R(v);
            playerLink.L();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ActivityNavigator.logError(context, StringDecoder.get("", "") + ex);
        }

        ActivityNavigator.logEvent(context,
            StringDecoder.get("", "") + SoundCatalog.getSoundKey(item.id)
        );
    }

    /**
     * Setting volume.
     * @param volume - volume value.
     */
    public final void setVolume(int volume)
    {
        float percent = volume/100.0f;

        if(percent < 0.0f)
        {
            percent = 0.0f;
        }
        else
        {
            if(percent > 1.0f)
            {
                percent = 1.0f;
            }
        }

        try {
            this.player.B(percent);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }
}
