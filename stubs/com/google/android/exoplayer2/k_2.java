// Stand-in for ExoPlayer's ExoPlayerImpl (obfuscated k_2), playing on android.media.MediaPlayer:
// b0 = thread check, R = setMediaSource, L = prepare, M = release.
// L() reads the whole media item through the source's own DataSource factory (so the app's
// RoutingDataSource and CipherDataSource run), writes the bytes to a file in the cache folder and
// hands that file to a MediaPlayer, looping when the source is a LoopingMediaSource (b6.m_2).
// A failure is logged and leaves the player unprepared, as ExoPlayer reports it instead of throwing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import b6.g0_2;
import b6.m_2;
import b6.s_2;
import r6.h_2;

public final class k_2 {

    private static final String TAG = "ExoPlayerImpl";

    private final Context context;
    public s_2 source;
    public MediaPlayer mediaPlayer;
    public File file;
    public boolean playWhenReady;
    public boolean prepared;
    public float volume = 1f;

    k_2(Context context) {
        this.context = context;
    }

    public void b0() {
    }

    public void R(s_2 mediaSource) {
        this.source = mediaSource;
    }

    public void L() {
        boolean looping = source instanceof m_2;
        s_2 media = looping ? ((m_2) source).child : source;
        try {
            g0_2 progressive = (g0_2) media;
            file = File.createTempFile("media", null, context.getCacheDir());
            h_2 dataSource = progressive.dataSourceFactory.a();
            try (OutputStream out = new FileOutputStream(file)) {
                dataSource.d(new r6.k_2(progressive.mediaItem.i.a));
                byte[] buffer = new byte[16384];
                int n;
                while ((n = dataSource.b(buffer, 0, buffer.length)) != -1) {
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

    public void M() {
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
