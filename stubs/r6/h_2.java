// Stand-in for ExoPlayer's DataSource (obfuscated r6.h_2) and its nested Factory (a_2).
package r6;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface h_2 {

    /** addTransferListener */
    void e(z transferListener);

    /** open: returns the number of bytes that can be read, or -1 when unknown. */
    long d(k_2 dataSpec) throws IOException;

    /** read: -1 at the end of the data. */
    int b(byte[] buffer, int offset, int length) throws IOException;

    /** getUri */
    Uri G();

    /** getResponseHeaders */
    Map<String, List<String>> k();

    void close() throws IOException;

    /** DataSource.Factory: a() = createDataSource(). */
    interface a_2 {
        h_2 a();
    }
}
