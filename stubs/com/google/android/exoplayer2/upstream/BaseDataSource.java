// Part of the ExoPlayer stand-in: shared body of the stand-in data sources below, each reading one
// InputStream that its subclass opens.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class BaseDataSource implements DataSource {

    private InputStream stream;
    private Uri uri;

    /** Opens the stream for the uri. */
    abstract InputStream openStream(Uri uri) throws IOException;

    /**
     * Drops the listener, which ExoPlayer's sources notify of each transfer.
     */
    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    /**
     * Ignores the spec's position and length, which ExoPlayer's sources honour.
     */
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        stream = openStream(uri);
        int available = stream.available();
        return available > 0 ? available : -1L;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        int n = stream.read(buffer, offset, length);
        return n < 0 ? -1 : n;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public void close() throws IOException {
        uri = null;
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            stream = null;
        }
    }
}
