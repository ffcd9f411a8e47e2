/*
 * Wraps one private SharedPreferences file behind a process-wide singleton. Its typed getters read
 * in memory, and its setters write in the background through apply.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one SharedPreferences file. */
public final class PreferenceStore {

    /**
     * Changing this name opens a different file, so every previously saved setting would no longer
     * be read.
     */
    public static final String FILE_NAME = "app_preferences";

    private static PreferenceStore instance;

    /**
     * Kept only so the next getInstance call can tell whether a different application context has
     * arrived.
     */
    private final Context application;
    public final SharedPreferences preferences;

    private PreferenceStore(Context application) {
        this.application = application;
        this.preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The store of the context's application (opened again only if the application is another one). */
    public static synchronized PreferenceStore getInstance(Context context) {
        // The singleton is keyed on the application context, so an activity passed in is never
        // held by it. The comparison checks the reference, not equality.
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new PreferenceStore(application);
        }
        return instance;
    }

    /** The same as {@link #getInstance}. */
    public static PreferenceStore from(Context context) {
        return getInstance(context);
    }

    /** The same as {@link #getInstance}. */
    public static PreferenceStore get(Context context) {
        return getInstance(context);
    }

    public String getString(String key) {
        // A missing key gives the empty string, not null.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background and reports no failure. A read right after it
        // already sees the new value in memory.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
