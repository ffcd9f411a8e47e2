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
import r6.h_2;
import r6.i_2;
import r6.k_2;
import r6.z;

/**
 * CipherDataSource - data source that decrypts the data read from an upstream source.
 */

public final class CipherDataSource implements h_2 {

    public final h_2 upstream;
    public final byte[] secretKey;
    public final byte[] iv;

    public CipherInputStream cipherStream;

    /**
     * Creates a new instance which uses the provided {@code upstream} given the appropriate key and iv.
     *
     * @param upstream  See {@link h_2}.
     * @param secretKey See {@link CipherInputStream#CipherInputStream(InputStream, Cipher)}.
     * @param iv        See {@link CipherInputStream#CipherInputStream(InputStream, Cipher)}.
     */
    public CipherDataSource(h_2 upstream, byte[] secretKey, byte[] iv) {
        this.upstream = upstream;
        this.secretKey = secretKey;
        this.iv = iv;
    }

    @Override
    public void e(z transferListener) {
        // Do nothing.
    }

    @Override
    public long d(k_2 dataSpec) throws IOException {
        Cipher cipher;
        try {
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
        i_2 dataSourceInputStream = new i_2(upstream, dataSpec);
        cipherStream = new CipherInputStream(dataSourceInputStream, cipher);
        dataSourceInputStream.a();
        return -1L;
    }

    @Override
    public int b(byte[] buffer, int offset, int readLength) throws IOException {
        s6.a_2.d(cipherStream != null);
        int bytesRead = cipherStream.read(buffer, offset, readLength);
        return bytesRead < 0 ? -1 : bytesRead;
    }

    @Override
    public Uri G() {
        return upstream.G();
    }

    @Override
    public Map<String, List<String>> k() {
        return Collections.emptyMap();
    }

    @Override
    public void close() throws IOException {
        if (cipherStream != null) {
            cipherStream = null;
            upstream.close();
        }
    }

}
