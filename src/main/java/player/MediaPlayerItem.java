/*
 * Builds one looping ExoPlayer for a single sound and sets its volume. The constructor picks a
 * playable file, either a downloaded copy under the app files directory or a bundled asset copied
 * into the cache. It feeds that file's URI through a progressive source built on
 * RoutingDataSourceFactory, wraps the source in an endless loop, and prepares the player without
 * starting it. Any failure during the build is logged and swallowed, and player stays null if the
 * failure comes before the player exists.
 */
package player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BundledExtractorsAdapterFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Assertions;

import strings.StringDecoder;
import navigation.ActivityNavigator;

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
    public SimpleExoPlayer player;
    /**
     * Not read here; PlaybackTracker stamps it with the wall-clock time whenever it resumes
     * playback.
     */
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

               // The path is built by plain concatenation and parsed without a scheme, so the URI
               // counts as a local file and RoutingDataSource routes it by its path.
               String absolutePath = context.getFilesDir() + SoundDownloader.FILES_SUBDIR + fileName + StringDecoder.get("", "");
               uri = Uri.parse(absolutePath);
            }
            else
            {
                InputStream is = context.getAssets().open(this.item.fileName);

                // copy the asset into the cache so it can be played from a file
                File file = new File(context.getCacheDir(), this.item.fileName + StringDecoder.get("", ""));
                // The asset is copied each time an item is built for a sound that is not
                // downloaded, and playback then reads the cached copy through a file URI.
                FileUtils.copy(is, file);
                uri = Uri.fromFile(file);
            }

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            BundledExtractorsAdapterFactory extractorFactory = new BundledExtractorsAdapterFactory(extractorsFactory);

            DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();

            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy =
                    new DefaultLoadErrorHandlingPolicy();

            MediaItem mediaItem = MediaItem.fromUri(uri);
            // Fails fast if the item has no local configuration, which the media source reads for
            // the URI.
            Objects.requireNonNull(mediaItem.localConfiguration);

            // The last argument, 1024*1024 = 1,048,576 bytes, is how many bytes the source loads
            // between checks on whether to keep loading.
            ProgressiveMediaSource contentMediaSource =
                    new ProgressiveMediaSource(

                        mediaItem,
                        dataSourceFactory,
                        extractorFactory,
                        drmSessionManagerProvider.get(mediaItem),
                        loadErrorHandlingPolicy,
                            1024*1024);

            // With no loop count given, the sound repeats indefinitely.
            LoopingMediaSource v = new LoopingMediaSource(contentMediaSource);

            ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
            // Building through the constructor bypasses Builder.build, so the builder's one-use
            // flag is checked and set here by hand, which stops one builder from making two
            // players.
            Assertions.checkState(!builder.buildCalled);
            builder.buildCalled = true;
            this.player = new SimpleExoPlayer(builder);

            // Waits for construction to finish before the inner player is used directly for the
            // media source and prepare calls.
            player.blockUntilConstructorFinished();
            ExoPlayerImpl playerLink = player.player;

            playerLink.verifyApplicationThread();
            playerLink.setMediaSource(v);
            // Prepare loads the media but does not start it; playback begins when PlaybackTracker
            // sets play-when-ready.
            playerLink.prepare();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ActivityNavigator.logEvent(context, StringDecoder.get("", "") + ex);
        }

        // This sits after the try block, so it logs whether or not the player was built.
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
        // Maps a 0-100 value to a 0.0-1.0 gain and clamps values outside that range: 45 gives
        // 0.45, 150 gives 1.0 and -20 gives 0.0.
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
            this.player.setVolume(percent);
        }
        catch (Exception exc)
        {
            // Exceptions, including a null player after a failed build, are only printed, and the
            // volume is left unchanged.
            exc.printStackTrace();
        }
    }
}
