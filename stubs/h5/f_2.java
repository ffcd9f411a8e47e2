// Stand-in for ExoPlayer's DefaultExtractorsFactory (obfuscated h5.f_2); only passed along
// (MediaPlayer finds the format itself).
package h5;

public final class f_2 {
}
