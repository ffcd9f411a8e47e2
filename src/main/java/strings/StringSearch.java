/*
 * An empty part matches any text; a null text or part throws NullPointerException.
 */
package strings;

/** Substring test, as Kotlin's {@code CharSequence.contains}. */
public final class StringSearch {

    private StringSearch() {
    }

    public static boolean contains(String text, String part) {
        return text.contains(part);
    }
}
