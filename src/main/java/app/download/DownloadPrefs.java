/*
 * Loads reminder settings once per process into static fields: an enabled switch, an hour and
 * minute, and seven boolean flags unpacked from one stored bit mask. getInstance creates the
 * singleton and reads PreferenceStore only on its first call, so later preference writes are not
 * seen until loadSettings runs again.
 */
package app.download;

import android.content.Context;

import prefs.PreferenceStore;
import strings.StringDecoder;
public final class DownloadPrefs {
    public static final String KEY_ENABLED;
    public static final String KEY_FLAGS;
    public static final String KEY_HOUR;
    public static final String KEY_MINUTE;
    public static DownloadPrefs instance;

    public static boolean enabled;
    public static int reminderHour;
    public static int reminderMinute;

    static {
        KEY_ENABLED = StringDecoder.decode("", "");
        KEY_FLAGS = StringDecoder.decode("", "");
        KEY_HOUR = StringDecoder.decode("", "");
        KEY_MINUTE = StringDecoder.decode("", "");
    }

    public static boolean[] flags = new boolean[7];

    public static synchronized DownloadPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadPrefs();
            instance.loadSettings(context);
        }
        return instance;
    }

    public void loadSettings(Context context) {
        enabled = PreferenceStore.getInstance(context).getBoolean(KEY_ENABLED);
        // Defaults apply when a key is missing: 21 for the hour, 0 for the minute and the mask.
        reminderHour = PreferenceStore.getInstance(context).getInt(KEY_HOUR, 21);
        reminderMinute = PreferenceStore.getInstance(context).getInt(KEY_MINUTE, 0);
        int mask = PreferenceStore.getInstance(context).getInt(KEY_FLAGS, 0);

        for (int i = 0; i < flags.length; i++) {
            flags[i] = false;
        }

        // One flag per bit of the stored mask
        for (int i = 0; i < flags.length; i++) {
            // Only bits 0 to 6 are read; e.g. mask 5 (binary 101) sets flags[0] and flags[2], and
            // any higher bits are ignored.
            boolean bit = ((mask >> i) & 1) == 1;
            flags[i] = bit;
        }
    }
}
