// Stand-in for ExoPlayer's Util: inferContentType gives 2 for HLS, 4 for anything else.
package com.google.android.exoplayer2.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static boolean isLocalFileUri(Uri uri) {
        String scheme = uri.getScheme();
        return TextUtils.isEmpty(scheme) || "file".equals(scheme);
    }

    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        // DASH and SmoothStreaming paths give 4 too, unlike ExoPlayer.
        return path != null && path.toLowerCase().endsWith(".m3u8") ? 2 : 4;
    }
}
