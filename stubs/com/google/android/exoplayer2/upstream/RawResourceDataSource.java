// Stand-in for ExoPlayer's RawResourceDataSource: reads a raw resource whose id is the uri's last
// path segment (rawresource:///<id>).
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class RawResourceDataSource extends BaseDataSource {

    private final Resources resources;

    public RawResourceDataSource(Context context) {
        this.resources = context.getResources();
    }

    @Override
    InputStream openStream(Uri uri) throws IOException {
        try {
            // Any scheme is accepted; ExoPlayer's version checks it first.
            return resources.openRawResource(Integer.parseInt(uri.getLastPathSegment()));
        } catch (NumberFormatException | Resources.NotFoundException e) {
            throw new IOException("Not a raw resource: " + uri, e);
        }
    }
}
