// Stand-in for ExoPlayer's DefaultDrmSessionManagerProvider: get(item) gives the (here empty) DRM
// session manager for a media item.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.MediaItem;

public final class DefaultDrmSessionManagerProvider {

    private static final DrmSessionManager NONE = new DrmSessionManager() {
    };

    public DrmSessionManager get(MediaItem mediaItem) {
        return NONE;
    }
}
