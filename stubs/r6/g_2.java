// Stand-in for ExoPlayer's DataSchemeDataSource (obfuscated r6.g_2): reads "data:" URIs (RFC 2397).
package r6;

import android.net.Uri;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class g_2 implements h_2 {

    private Uri uri;
    private byte[] data;
    private int position;

    @Override
    public void e(z transferListener) {
    }

    @Override
    public long d(k_2 dataSpec) throws IOException {
        uri = dataSpec.a;
        String text = uri.toString();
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
    public int b(byte[] buffer, int offset, int length) {
        if (position >= data.length) {
            return -1;
        }
        int n = Math.min(length, data.length - position);
        System.arraycopy(data, position, buffer, offset, n);
        position += n;
        return n;
    }

    @Override
    public Uri G() {
        return uri;
    }

    @Override
    public Map<String, List<String>> k() {
        return Collections.emptyMap();
    }

    @Override
    public void close() {
        data = null;
        uri = null;
    }
}
