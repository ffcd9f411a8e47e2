// Stand-in for the maker's native decoder library (ltd.sd.decode.Decoder), which no registry serves.
// The real one reports whether its native library loaded; this stand-in needs no native library, so it is loaded.
package ltd.sd.decode;

public final class Decoder {
    public static boolean loaded = true;

    private Decoder() {
    }
}
