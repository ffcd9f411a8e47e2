/*
 * Gate for analytics, plus trimming of event names and values to fixed limits.
 */
package analytics;

import android.content.Context;

/** Gate and name/value rules for analytics events (the limits Firebase Analytics puts on them). */
public final class AnalyticsHelper {
    private static final int MAX_KEY_LENGTH = 40;
    private static final int MAX_VALUE_LENGTH = 100;

    private AnalyticsHelper() {
    }

    /**
     * Only a null context turns analytics off.
     */
    public static boolean isEnabled(Context context) {
        return context != null;
    }

    /** An event or parameter name: letters, digits and underscores, at most 40 characters. */
    public static String formatKey(String key) {
        if (key == null) {
            return "";
        }
        // Trimming runs before replacing, so outer spaces are dropped and inner ones become
        // underscores: " my-event name " gives "my_event_name".
        String name = key.trim().replaceAll("[^A-Za-z0-9_]", "_");
        // A 45-character name keeps its first 40 characters.
        return name.length() > MAX_KEY_LENGTH ? name.substring(0, MAX_KEY_LENGTH) : name;
    }

    /** A parameter value: at most 100 characters. */
    public static String formatValue(String value) {
        if (value == null) {
            return "";
        }
        return value.length() > MAX_VALUE_LENGTH ? value.substring(0, MAX_VALUE_LENGTH) : value;
    }
}
