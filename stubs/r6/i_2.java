// Stand-in for ExoPlayer's DataSourceInputStream (obfuscated r6.i_2): an InputStream over a DataSource.
package r6;

import java.io.IOException;
import java.io.InputStream;

public final class i_2 extends InputStream {

    private final h_2 dataSource;
    private final k_2 dataSpec;
    private final byte[] single = new byte[1];
    private boolean opened;

    public i_2(h_2 dataSource, k_2 dataSpec) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
    }

    /** open: opens the data source once. */
    public void a() throws IOException {
        if (!opened) {
            dataSource.d(dataSpec);
            opened = true;
        }
    }

    @Override
    public int read() throws IOException {
        int n = read(single, 0, 1);
        return n == -1 ? -1 : single[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        a();
        if (length == 0) {
            return 0;
        }
        return dataSource.b(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        dataSource.close();
    }
}
