// Stand-in for ExoPlayer's MediaSource (obfuscated b6.s_2).
package b6;

public interface s_2 {
}
