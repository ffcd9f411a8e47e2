// Stand-in for ExoPlayer's MediaItem.
package com.google.android.exoplayer2;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * Only the uri is kept, unlike ExoPlayer, whose MediaItem also holds media id and metadata, and
 * whose LocalConfiguration holds mime type and DRM settings.
 */
public final class MediaItem {

    public final LocalConfiguration localConfiguration;

    private MediaItem(LocalConfiguration localConfiguration) {
        this.localConfiguration = localConfiguration;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(new LocalConfiguration(uri));
    }

    /** The item's uri and its stream keys (none). */
    public static final class LocalConfiguration {
        public final Uri uri;
        @SuppressWarnings("rawtypes")
        public final List streamKeys = Collections.emptyList();

        LocalConfiguration(Uri uri) {
            this.uri = uri;
        }
    }
}
