/*
 * One forwarding method with no state, so it changes whenever StringDecoder.decode does.
 */
package strings;

/** The name the play screen uses for {@link StringDecoder}: returns the first argument, decodes nothing. */
public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(String value, String key) {
        return StringDecoder.decode(value, key);
    }
}
