// Stand-in for ExoPlayer's Log.
package com.google.android.exoplayer2.util;

public final class Log {

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
