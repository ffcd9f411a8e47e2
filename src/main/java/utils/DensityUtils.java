/*
 * Each method reads the context's Resources afresh, so results follow the current configuration;
 * after a rotation, width and height swap.
 */
package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen sizes and dp/px conversion from the context's display metrics. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest: 10 dp at density 2.75 is
        // 27.5 + 0.5, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The same as {@link #dpToPx}. */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Height of the status bar in px, from the framework's status_bar_height dimension; 0 when it has none. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when the framework has no such dimension.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in px. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width in dp. */
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Truncates: 1080 px at density 2.75 is 392.7, returned as 392.
        return (int) (metrics.widthPixels / metrics.density);
    }

    /** The framework's screen size class is large or xlarge (a tablet). */
    public static boolean isLargeScreen(Context context) {
        // Masked sizes run small 1, normal 2, large 3, xlarge 4, so this covers large and xlarge.
        return screenSize(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The framework's screen size class is small. */
    public static boolean isSmallScreen(Context context) {
        return screenSize(context) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    private static int screenSize(Context context) {
        // The mask keeps only the size bits, dropping the other screenLayout flags.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }
}
