/*
 * decode, c and get share one body that returns the value argument and ignores the key. fromSeed
 * builds a seeded Kotlin Random for the signature objects' random field.
 */
package strings;

import kotlin.random.Random;
import kotlin.random.RandomKt;

/**
 * Reads the app's hidden strings. A hidden string is written as a pair of arguments; this returns the
 * first one and decodes nothing, so every value the code hides stays hidden.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value, String key) {
        // A null value comes back null; the key is never read.
        return value;
    }

    /** The same as {@link #decode}, under the name some callers use. */
    public static String c(String value, String key) {
        return decode(value, key);
    }

    /** The same as {@link #decode}, under the name some callers use. */
    public static String get(String value, String key) {
        return decode(value, key);
    }

    /** A {@code kotlin.random.Random} seeded with {@code seed}. */
    public static Random fromSeed(long seed) {
        // The same seed gives the same sequence.
        return RandomKt.Random(seed);
    }
}
