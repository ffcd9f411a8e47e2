/*
 * A static-only helper that cannot be instantiated; decode is the identity on its argument, so
 * null comes back as null.
 */
package h8;

/**
 * Unit ids of the order list's hidden-prefix entries arrive encoded. The encoding is part of the app's
 * hidden strings, so nothing is decoded here: the id is returned as it came.
 */
public final class IdDecoder {
    private IdDecoder() {
    }

    public static String decode(String id) {
        return id;
    }
}
