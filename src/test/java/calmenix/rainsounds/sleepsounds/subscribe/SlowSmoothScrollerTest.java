/*
 * Checks the scroll speed of SlowSmoothScroller. At a screen density of 2, calculateSpeedPerPixel
 * must return exactly 10 ms per pixel, which is 20 ms per dip divided by 2 pixels per dip.
 */
package calmenix.rainsounds.sleepsounds.subscribe;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlowSmoothScrollerTest {
    @Test
    public void premiumListScrollsAtTwentyMillisecondsPerDip() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.density = 2F;
        SlowSmoothScroller scroller = new SlowSmoothScroller(RuntimeEnvironment.getApplication());
        assertEquals(10F, scroller.calculateSpeedPerPixel(metrics), 0F);
    }
}
