/*
 * Each call allocates and returns a new array, so one caller changing it leaves other callers'
 * arrays alone.
 */
package util;

/**
 * Key material of the sound files' cipher. RoutingDataSource passes {@link #get()} to
 * CipherDataSource as both the key and the IV. The key is hidden like the cipher's algorithm names,
 * so nothing is filled in: the key is empty.
 */
public final class CipherKeys {

    public static byte[] get() {
        return new byte[0];
    }
}
