/*
 * Checks TimeFormatter's text for countdowns and clock times, and its conversion of an hour and
 * minute into the next instant the clock shows them.
 */
package time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class TimeFormatterTest {

    @Test
    public void timerTextShowsHoursOnlyFromOneHourUp() {
        // A count of seconds becomes minutes and seconds, so 1200 is 20:00 and 3599 is 59:59. From
        // 3600 up an unpadded hour goes first, so 3605 is 1:00:05. An hour and minute pair is
        // padded to two digits each.
        assertEquals("20:00", TimeFormatter.format(1200));
        assertEquals("59:59", TimeFormatter.formatSeconds(3599));
        assertEquals("1:00:05", TimeFormatter.formatTime(3605));
        assertEquals("07:05", TimeFormatter.format(7, 5));
    }

    @Test
    public void reminderTimeIsTheNextTimeTheClockShowsIt() {
        Calendar now = Calendar.getInstance();
        long millis = TimeFormatter.toMillis(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        // The current minute has begun already, so the next hh:mm is tomorrow's
        long ahead = millis - now.getTimeInMillis();
        assertTrue(ahead > 23 * 3600_000L && ahead <= 24 * 3600_000L);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(millis);
        assertEquals(0, next.get(Calendar.SECOND));
    }
}
