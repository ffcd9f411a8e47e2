/*
 * Content check for native ad texts. It takes a context and a text, and the answer is false
 * whatever is passed in.
 */
package prefs;

import android.content.Context;

/** The content filter of native ad texts. The app keeps no list of filtered words, so no text is filtered. */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    public static boolean isFiltered(Context context, String text) {
        return false;
    }
}
