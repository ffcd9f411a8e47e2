// Stand-in for ExoPlayer's ContentDataSource: reads a content:// uri through the ContentResolver.
package com.google.android.exoplayer2.upstream;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ContentDataSource extends BaseDataSource {

    private final ContentResolver resolver;

    public ContentDataSource(Context context) {
        this.resolver = context.getContentResolver();
    }

    @Override
    InputStream openStream(Uri uri) throws IOException {
        // ExoPlayer's version opens an asset file descriptor instead of a plain stream.
        InputStream stream = resolver.openInputStream(uri);
        if (stream == null) {
            throw new FileNotFoundException("Could not open input stream for: " + uri);
        }
        return stream;
    }
}
