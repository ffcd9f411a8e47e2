// Stand-in for Google Play services' Preconditions (obfuscated name; not served here): checkArgument.
package w7;

public final class i_2 {
    private i_2() {
    }

    public static void b(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
