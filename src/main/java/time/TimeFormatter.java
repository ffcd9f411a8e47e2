/*
 * String.format with the default locale builds both text families. toMillis turns a clock time
 * into the next epoch instant in the device's calendar and time zone.
 */
package time;

import java.util.Calendar;
import java.util.Locale;

/** Texts for the sleep timer (seconds left) and for the bedtime reminder (hour and minute). */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** Seconds as mm:ss, or h:mm:ss from one hour up. */
    public static String format(int seconds) {
        // Example: 3725 s gives 1 h, 2 min and 5 s, printed "1:02:05"; 125 s prints "02:05".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        if (hours > 0) {
            // Hours are neither padded nor capped: 100000 s prints "27:46:40".
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, rest);
    }

    /** The same as {@link #format(int)}. */
    public static String formatSeconds(int seconds) {
        return format(seconds);
    }

    /** The same as {@link #format(int)}. */
    public static String formatTime(int seconds) {
        return format(seconds);
    }

    /** A time of day as HH:mm. */
    public static String format(int hour, int minute) {
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

    /** The same as {@link #format(int, int)}. */
    public static String formatTime(int hour, int minute) {
        return format(hour, minute);
    }

    /** Epoch milliseconds of the next time the clock shows hour:minute: today if that is still ahead, else tomorrow. */
    public static long toMillis(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        // The clone leaves now untouched for the comparison below.
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Equal counts as passed, so at exactly 07:00:00.000, toMillis(7, 0) gives tomorrow; at
        // 23:30 it also gives tomorrow 07:00.
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next.getTimeInMillis();
    }
}
