// Stand-in for the myTarget SDK's view utilities: dp conversion, orientation key, colours and the
// layout helpers the SDK views call.
package ad.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public final class AdUtils {
    public final float density;

    public AdUtils(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public int dpToPx(int dp) {
        return Math.round(dp * density);
    }

    public int scale(int dp) {
        return dpToPx(dp);
    }

    public float scaleFloat(int dp) {
        return dp * density;
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** "portrait" or "landscape" from the context's configuration, null when undefined. */
    public static String getContextKey(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "portrait";
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        }
        return null;
    }

    /** Background colour, and a second colour while pressed. */
    public static void applyColors(View view, int color, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[0], new ColorDrawable(color));
        view.setBackground(background);
    }

    public static void placeTopLeft(View view, int top, int left) {
        if (view != null) {
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
    }

    public static void placeBottomLeft(View view, int bottom, int left) {
        if (view != null) {
            view.layout(left, bottom - view.getMeasuredHeight(), left + view.getMeasuredWidth(), bottom);
        }
    }

    public static void placeBottomRight(View view, int bottom, int right) {
        if (view != null) {
            view.layout(right - view.getMeasuredWidth(), bottom - view.getMeasuredHeight(), right, bottom);
        }
    }

    /** Places the view with its top-right corner at (right, top). */
    public static void placeHorizontally(View view, int top, int right) {
        if (view != null) {
            view.layout(right - view.getMeasuredWidth(), top, right, top + view.getMeasuredHeight());
        }
    }

    public static void layoutRect(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.layout(left, top, right, bottom);
        }
    }

    public static void measureView(View view, int width, int height, int mode) {
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        }
    }

    public static int maxOf(int... values) {
        int max = Integer.MIN_VALUE;
        for (int v : values) {
            max = Math.max(max, v);
        }
        return max;
    }

    /** Lays the views out left to right from (left, top) with the given gap, each at its measured size. */
    public static void arrangeRow(int top, int left, int rowHeight, int gap, View... views) {
        int x = left;
        for (View view : views) {
            if (view == null || view.getVisibility() == View.GONE) {
                continue;
            }
            int y = top + (rowHeight - view.getMeasuredHeight()) / 2;
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
            x += view.getMeasuredWidth() + gap;
        }
    }
}
