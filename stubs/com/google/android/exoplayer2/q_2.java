// Stand-in for ExoPlayer's MediaItem (obfuscated q_2): a(uri) = fromUri; i = its local configuration.
package com.google.android.exoplayer2;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class q_2 {

    public final g_2 i;

    private q_2(g_2 localConfiguration) {
        this.i = localConfiguration;
    }

    public static q_2 a(Uri uri) {
        return new q_2(new g_2(uri));
    }

    /** MediaItem.LocalConfiguration: a = uri, l = stream keys (none). */
    public static final class g_2 {
        public final Uri a;
        @SuppressWarnings("rawtypes")
        public final List l = Collections.emptyList();

        g_2(Uri uri) {
            this.a = uri;
        }
    }
}
