// Stand-in for ExoPlayer's ExoPlayerImpl, playing on android.media.MediaPlayer.
// prepare() reads the whole media item through the source's own DataSource factory (so the app's
// RoutingDataSource and CipherDataSource run), writes the bytes to a file in the cache folder and
// hands that file to a MediaPlayer, looping when the source is a LoopingMediaSource.
// A failure is logged and leaves the player unprepared, as ExoPlayer reports it instead of throwing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class ExoPlayerImpl {

    private static final String TAG = "ExoPlayerImpl";

    private final Context context;
    public MediaSource source;
    public MediaPlayer mediaPlayer;
    public File file;
    public boolean playWhenReady;
    public boolean prepared;
    public float volume = 1f;

    ExoPlayerImpl(Context context) {
        this.context = context;
    }

    /**
     * Does nothing, unlike ExoPlayer, which checks that the player is used from its application
     * thread.
     */
    public void verifyApplicationThread() {
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.source = mediaSource;
    }

    /**
     * Blocks the calling thread until the whole file is copied and the MediaPlayer is prepared,
     * unlike ExoPlayer, whose prepare returns at once and loads in the background.
     */
    public void prepare() {
        boolean looping = source instanceof LoopingMediaSource;
        MediaSource media = looping ? ((LoopingMediaSource) source).child : source;
        try {
            ProgressiveMediaSource progressive = (ProgressiveMediaSource) media;
            file = File.createTempFile("media", null, context.getCacheDir());
            DataSource dataSource = progressive.dataSourceFactory.createDataSource();
            try (OutputStream out = new FileOutputStream(file)) {
                dataSource.open(new DataSpec(progressive.mediaItem.localConfiguration.uri));
                byte[] buffer = new byte[16384];
                int n;
                while ((n = dataSource.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                dataSource.close();
            }
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            player.setDataSource(file.getPath());
            player.setLooping(looping);
            player.setVolume(volume, volume);
            player.prepare();
            prepared = true;
            if (playWhenReady) {
                player.start();
            }
        } catch (Exception e) {
            Log.w(TAG, "Source error", e);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        if (file != null) {
            file.delete();
            file = null;
        }
    }

    void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) {
            return;
        }
        if (playWhenReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
