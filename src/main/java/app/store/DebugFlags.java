/*
 * Persists two booleans in the app's SharedPreferences through PreferenceStore. The static
 * initializers read both keys when the class first loads, and each setter updates the field before
 * writing the preference asynchronously with apply.
 */
package app.store;

import android.content.SharedPreferences;

import common.AppHolder;
import prefs.PreferenceStore;

/**
 * The debug screen's switches, read from the app's preferences when first used and saved on each change.
 * isDebug also sets AppConfig.debugEnabled, under which BaseActivity applies the debug language.
 */
public final class DebugFlags {
    static final String DEBUG_KEY = "debug_is_debug";
    static final String SUBSCRIBED_KEY = "debug_is_subscribed";

    /**
     * If AppHolder.app is still null at class load, the flag reads false even when true is stored,
     * and stays false until a setter runs.
     */
    public static boolean isDebug = read(DEBUG_KEY);
    public static boolean isSubscribed = read(SUBSCRIBED_KEY);

    private DebugFlags() {
    }

    private static SharedPreferences preferences() {
        return AppHolder.app == null ? null : PreferenceStore.getInstance(AppHolder.app).preferences;
    }

    private static boolean read(String key) {
        SharedPreferences preferences = preferences();
        return preferences != null && preferences.getBoolean(key, false);
    }

    private static void save(String key, boolean value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public static void setDebug(boolean on) {
        isDebug = on;
        // Loading isDebug from preferences does not touch AppConfig.debugEnabled; this setter is
        // what copies the value across.
        AppConfig.debugEnabled = on;
        save(DEBUG_KEY, on);
    }

    public static void setSubscribed(boolean on) {
        isSubscribed = on;
        save(SUBSCRIBED_KEY, on);
    }
}
