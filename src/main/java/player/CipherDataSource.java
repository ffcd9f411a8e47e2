/*
 * Decrypts media bytes on the fly for the player. open builds a cipher in decrypt mode from the
 * stored key and IV, and wraps the upstream source in a stream that decrypts as it reads; read
 * then pulls plaintext from that stream until it ends. The cipher stream is the only per-open
 * state: open sets it, read requires it and close clears it, so calls must go open, read, close.
 */
package player;

import android.net.Uri;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import strings.StringDecoder;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

/**
 * CipherDataSource - data source that decrypts the data read from an upstream source.
 */

public final class CipherDataSource implements DataSource {

    public final DataSource upstream;
    /**
     * The key and IV bytes are kept as given and turned into a fresh cipher on every open, so each
     * open restarts decryption with this IV.
     */
    public final byte[] secretKey;
    public final byte[] iv;

    public CipherInputStream cipherStream;

    /**
     * Creates a new instance which uses the provided {@code upstream} given the appropriate key and iv.
     *
     * @param upstream  See {@link DataSource}.
     * @param secretKey See {@link CipherInputStream#CipherInputStream(InputStream, Cipher)}.
     * @param iv        See {@link CipherInputStream#CipherInputStream(InputStream, Cipher)}.
     */
    public CipherDataSource(DataSource upstream, byte[] secretKey, byte[] iv) {
        this.upstream = upstream;
        this.secretKey = secretKey;
        this.iv = iv;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // Do nothing.
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        Cipher cipher;
        try {
            // Setup failures here and at init are checked exceptions that open does not declare,
            // so they are rethrown unchecked.
            cipher = Cipher.getInstance(StringDecoder.get("", ""));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
        SecretKeySpec key = new SecretKeySpec(secretKey, StringDecoder.get("", ""));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
        DataSourceInputStream dataSourceInputStream = new DataSourceInputStream(upstream, dataSpec);
        cipherStream = new CipherInputStream(dataSourceInputStream, cipher);
        // Opening the adapter opens upstream with the given DataSpec right away, so upstream
        // errors surface from open rather than from the first read.
        dataSourceInputStream.open();
        // Returns -1, the player's unset-length value, so the length is treated as unknown and
        // reading goes on until read reports the end.
        return -1L;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Reading before open or after close fails this check with IllegalStateException.
        Assertions.checkState(cipherStream != null);
        int bytesRead = cipherStream.read(buffer, offset, readLength);
        // A negative count from the stream means end of data and is reported as -1, the player's
        // end-of-input value.
        return bytesRead < 0 ? -1 : bytesRead;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public void close() throws IOException {
        // The guard turns a second close into a no-op; upstream is closed directly rather than
        // through the wrapping streams.
        if (cipherStream != null) {
            cipherStream = null;
            upstream.close();
        }
    }

}
