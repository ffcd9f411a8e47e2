/*
 * Opens sound files through RoutingDataSource and CipherDataSource, and uses the exception each
 * open throws to check which inner source was chosen and what state is left. fileWith writes the
 * given bytes to a file in the cache directory for the test to open.
 */
package player;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.CipherKeys;

/**
 * The sound files' read path. The cipher's algorithm, its key and the plain-asset path prefix are hidden
 * strings and blank here, which decides where a file goes: these tests pin that.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourceChainTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private File fileWith(byte[] bytes) throws IOException {
        File file = new File(app.getCacheDir(), "sound.bin");
        // try-with-resources closes and flushes the stream before the file is returned and opened.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void routingSendsLocalFilesToThePlainAssetSourceAndOtherUrisToTheUpstream() throws Exception {
        RoutingDataSource source = (RoutingDataSource) new RoutingDataSourceFactory(app, "").createDataSource();
        // Every local path starts with the blank prefix, so it is read as an asset: no decryption, and a
        // file outside the assets is not found.
        try {
            source.open(new DataSpec(Uri.fromFile(fileWith(new byte[] {1, 2, 3}))));
            fail();
        } catch (IOException expected) {
            // currentSource is set before the inner open fails, so after the exception it still
            // names the chosen source.
            assertSame(source.assetDataSource, source.currentSource);
        }
        source.close();
        // close clears currentSource, so the next open starts with no source chosen.
        assertNull(source.currentSource);
        try {
            // The connection is expected to fail, but only after the upstream source has been
            // picked for a URI that isn't a local file.
            source.open(new DataSpec(Uri.parse("http://127.0.0.1:9/sound")));
            fail();
        } catch (IOException expected) {
            assertSame(source.upstream, source.currentSource);
        }
    }

    @Test
    public void theCipherSourceFailsToOpenWhileItsAlgorithmIsHidden() throws Exception {
        CipherDataSource source = new CipherDataSource(new FileDataSource(), CipherKeys.get(), CipherKeys.get());
        try {
            source.open(new DataSpec(Uri.fromFile(fileWith(new byte[16]))));
            fail();
        } catch (RuntimeException e) {
            // The missing algorithm surfaces as a RuntimeException wrapping
            // NoSuchAlgorithmException, and no cipher stream is kept.
            assertTrue(e.getCause() instanceof NoSuchAlgorithmException);
        }
        assertNull(source.cipherStream);
    }
}
