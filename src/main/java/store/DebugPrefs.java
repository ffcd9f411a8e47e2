/*
 * The static fields load from SharedPreferences at class initialization, which needs AppHolder.app
 * already set. If it is null then, selections start as "", the flag as false, and later setters
 * change memory only.
 */
package store;

import android.content.SharedPreferences;

import common.AppHolder;
import prefs.PreferenceStore;

/** The ad debug screen's settings, read from the app's preferences when first used and saved on each change. */
public final class DebugPrefs {
    /**
     * Suffixed with the set number: set 2 is saved under "debug_ad_selection_2".
     */
    static final String SELECTION_KEY = "debug_ad_selection_";
    static final String DEBUG_KEY = "debug_ad_debug";

    public static String SELECTION_1 = selection(1);
    public static String SELECTION_2 = selection(2);
    public static String SELECTION_3 = selection(3);
    public static String SELECTION_4 = selection(4);
    /**
     * Read once at class load; setDebugEnabled keeps field and file in step afterwards.
     */
    public static boolean DEBUG_ENABLED = preferences() != null && preferences().getBoolean(DEBUG_KEY, false);

    private DebugPrefs() {
    }

    private static SharedPreferences preferences() {
        return AppHolder.app == null ? null : PreferenceStore.getInstance(AppHolder.app).preferences;
    }

    private static String selection(int n) {
        SharedPreferences preferences = preferences();
        return preferences == null ? "" : preferences.getString(SELECTION_KEY + n, "");
    }

    /** Sets and saves SELECTION_n (n = 1..4). */
    public static void setSelection(int n, String keys) {
        // Any n other than 1 to 3, such as 5, lands in SELECTION_4 but is saved under
        // "debug_ad_selection_5", which nothing here reads back.
        switch (n) {
            case 1: SELECTION_1 = keys; break;
            case 2: SELECTION_2 = keys; break;
            case 3: SELECTION_3 = keys; break;
            default: SELECTION_4 = keys; break;
        }
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(SELECTION_KEY + n, keys).apply();
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        DEBUG_ENABLED = enabled;
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putBoolean(DEBUG_KEY, enabled).apply();
        }
    }
}
