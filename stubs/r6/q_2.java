// Stand-in for ExoPlayer's DefaultHttpDataSource (obfuscated r6.q_2) and its Factory (a_2):
// reads a URL with HttpURLConnection.
package r6;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class q_2 implements h_2 {

    private final String userAgent;
    private HttpURLConnection connection;
    private InputStream stream;
    private Uri uri;

    q_2(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void e(z transferListener) {
    }

    @Override
    public long d(k_2 dataSpec) throws IOException {
        uri = dataSpec.a;
        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
            close();
            throw new IOException("Response code: " + code);
        }
        stream = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int b(byte[] buffer, int offset, int length) throws IOException {
        return stream.read(buffer, offset, length);
    }

    @Override
    public Uri G() {
        return uri;
    }

    @Override
    public Map<String, List<String>> k() {
        return connection == null ? Collections.emptyMap() : connection.getHeaderFields();
    }

    @Override
    public void close() throws IOException {
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            stream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }

    /** DefaultHttpDataSource.Factory: b = transfer listener, c = user agent. */
    public static final class a_2 implements h_2.a_2 {

        public z b;
        public String c;

        @Override
        public h_2 a() {
            return new q_2(c);
        }
    }
}
