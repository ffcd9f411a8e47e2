/*
 * Static holder, shared by the whole process, of the splash's last show time and its preference
 * key.
 */
package ads;

/** When a splash ad last showed (milliseconds), cached from the long preference under lastShowKey. */
public final class AdTimestamps {
    public static long lastShowTime = 0L;
    public static String lastShowKey = "splash_ad_last_show_time";

    private AdTimestamps() {
    }
}
