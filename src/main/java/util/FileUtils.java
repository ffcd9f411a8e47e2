/*
 * Streams an input into a file in 8 KB chunks.
 */
package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    /** Writes the stream to the file, replacing its content, and closes both. */
    public static void copy(InputStream in, File file) throws IOException {
        // Both streams close even when a read or write throws.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // A read may fill less than the buffer, so only n bytes go out.
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
