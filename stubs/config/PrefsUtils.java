// Stand-in for the remote-config value store of an outside SDK (obfuscated oe.e_2 where the ad code
// first called it; not served here). Nothing is fetched on this host: each value is its default and
// there is no server config document.
package config;

import android.content.Context;

public final class PrefsUtils {
    private PrefsUtils() {
    }

    /** The remote value of key, or def. */
    public static String getString(String key, String def) {
        return def;
    }

    /** The server config document (JSON), or "" when there is none. */
    public static String loadConfig(Context context) {
        return "";
    }
}
