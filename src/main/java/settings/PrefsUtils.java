/*
 * Opens private SharedPreferences files by name and reads or writes single ints in them.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The update check's own preferences file (server address, version codes, "later" count, mute flags). */
public final class PrefsUtils {
    public static final String FILE_NAME = "update_prefs";

    private PrefsUtils() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so no failure reaches
     * the caller.
     */
    public static void setUpdateLaterCount(Context context, int count) {
        getPrefs(context).edit().putInt("update_later_count", count).apply();
    }

    /** An int from the named preferences file, or from the update file when the name is null. */
    public static int getInt(Context context, String fileName, String key, int defaultValue) {
        // A null name means FILE_NAME, so getInt(context, null, "update_later_count", 0) reads
        // what setUpdateLaterCount saved.
        SharedPreferences prefs = fileName == null
                ? getPrefs(context)
                : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }
}
