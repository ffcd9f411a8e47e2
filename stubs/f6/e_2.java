// Stand-in for ExoPlayer's HlsPlaylistParserFactory (obfuscated f6.e_2); only passed along.
package f6;

public class e_2 {
}
