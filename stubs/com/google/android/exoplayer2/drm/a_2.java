// Stand-in for ExoPlayer's DefaultDrmSessionManagerProvider (obfuscated drm.a_2): b(item) gives the
// (here empty) DRM session manager for a media item.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.q_2;

public final class a_2 {

    private static final c_2 NONE = new c_2() {
    };

    public c_2 b(q_2 mediaItem) {
        return NONE;
    }
}
