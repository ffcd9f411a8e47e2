/*
 * Creates the counter lazily and, on that first call only, loads the saved launch count into the
 * static count field.
 */
package remote;

import android.content.Context;

import prefs.PreferenceStore;

/** How many times the app has started; SplashActivity counts each start and saves it under KEY. */
public final class LaunchCounter {
    public static final String KEY = "launch_count";
    public static int count;

    private static LaunchCounter instance;

    private LaunchCounter() {
    }

    public static synchronized LaunchCounter getInstance(Context context) {
        if (instance == null) {
            instance = new LaunchCounter();
            // Later getInstance calls leave count alone, so increments made in memory are not
            // overwritten by the stored value.
            count = PreferenceStore.getInstance(context).preferences.getInt(KEY, 0);
        }
        return instance;
    }
}
