// Stand-in for ExoPlayer's Assertions (obfuscated s6.a_2): d = checkState.
package s6;

public final class a_2 {

    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
