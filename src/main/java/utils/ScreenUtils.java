/*
 * Static forwarders that hand each screen query to DensityUtils unchanged, plus getScaledSize,
 * which reads both screen dimensions through those forwarders and keeps the smaller share. The
 * private constructor leaves the class with no instances.
 */
package utils;

import android.content.Context;

/** The play screen's name for {@link DensityUtils}, plus a size scaled to the screen. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    /** The same as {@link DensityUtils#isLargeScreen}. */
    public static boolean isWideScreen(Context context) {
        return DensityUtils.isLargeScreen(context);
    }

    /** The smaller of percentOfWidth % of the screen width and percentOfHeight % of its height, in px. */
    public static int getScaledSize(Context context, float percentOfWidth, float percentOfHeight) {
        // For example, a 1080 x 2400 px screen with 50 and 20 percent gives 540 by width and 480
        // by height, so 480 is returned; the cast to int drops any fraction.
        float byWidth = getScreenWidth(context) * percentOfWidth / 100f;
        float byHeight = getScreenHeight(context) * percentOfHeight / 100f;
        return (int) Math.min(byWidth, byHeight);
    }
}
