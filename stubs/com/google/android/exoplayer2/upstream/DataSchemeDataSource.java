// Stand-in for ExoPlayer's DataSchemeDataSource: reads "data:" URIs (RFC 2397).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DataSchemeDataSource implements DataSource {

    private Uri uri;
    private byte[] data;
    private int position;

    /**
     * The listener is dropped; ExoPlayer's data sources report transfer events to it.
     */
    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String text = uri.toString();
        // The scheme is not checked; ExoPlayer's version rejects any scheme but data.
        int comma = text.indexOf(',');
        if (comma < 0) {
            throw new IOException("Unexpected URI format: " + uri);
        }
        String payload = text.substring(comma + 1);
        try {
            data = text.substring(0, comma).endsWith(";base64")
                    ? Base64.decode(payload, Base64.DEFAULT)
                    : Uri.decode(payload).getBytes(StandardCharsets.US_ASCII);
        } catch (IllegalArgumentException e) {
            throw new IOException("Error while parsing Base64 encoded string: " + payload, e);
        }
        position = 0;
        return data.length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        if (position >= data.length) {
            return -1;
        }
        int n = Math.min(length, data.length - position);
        System.arraycopy(data, position, buffer, offset, n);
        position += n;
        return n;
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
    public void close() {
        data = null;
        uri = null;
    }
}
