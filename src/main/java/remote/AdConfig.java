/*
 * Loads the splash ad settings from preferences into static fields that the splash code reads.
 * load must run first, or the defaults below stay in effect.
 */
package remote;

import android.content.Context;

import prefs.PreferenceStore;

/**
 * The splash ad's settings as the ad server last sent them, kept in the app's preferences: the minutes between
 * two splash ads, the share of launches that show one (percent), and how long the splash waits for it to load.
 */
public final class AdConfig {
    public static final String INTERVAL_MINUTES_KEY = "splash_ad_interval_minutes";
    public static final String SHOW_PERCENT_KEY = "splash_ad_show_percent";
    public static final String WAIT_MILLIS_KEY = "splash_ad_wait_millis";

    /**
     * These match the fallbacks in load: 0 minutes between ads, 100 percent of launches, and a
     * 5000 ms wait.
     */
    public static long intervalMinutes = 0;
    public static int showPercent = 100;
    public static int waitMillis = 5000;

    private AdConfig() {
    }

    public static void load(Context context) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        intervalMinutes = store.getInt(INTERVAL_MINUTES_KEY, 0);
        showPercent = store.getInt(SHOW_PERCENT_KEY, 100);
        waitMillis = store.getInt(WAIT_MILLIS_KEY, 5000);
    }
}
