/*
 * Declares a media player contract: loading a Uri, playback control, seeking, volume and mute, and
 * state queries, with event reporting through PlayerListener.
 */
package com.my.target;

import android.content.Context;
import android.net.Uri;

public interface VideoPlayer {

    void setCallback(PlayerCallback callback);

    void load(Uri uri, Context context);

    void setVolume(float volume);

    void setListener(PlayerListener listener);

    void prepare();

    void stop();

    void play();

    void pause();

    void resume();

    void seekTo(long position);

    long getPosition();

    Uri getUri();

    void mute();

    void unmute();

    void destroy();

    boolean isMuted();

    void skip();

    boolean isPrepared();

    boolean isPlaying();

    boolean isCompleted();

    /**
     * Receives playback events from a player; onProgress passes the current value together with
     * the duration, and onVolumeChanged the new volume.
     */
    interface PlayerListener {

        void onError(String message);

        void onPlay();

        void onPause();

        void onResume();

        void onStart();

        void onComplete();

        void onProgress(float value, float duration);

        void onVolumeChanged(float value);

        void onPrepared();

        void onEnd();
    }
}
