/*
 * Smooth scroller whose speed is 20 / density milliseconds per pixel, which is 20 ms per
 * density-independent pixel on any screen. At density 2 that is 10 ms per pixel.
 */
package calmenix.rainsounds.sleepsounds.subscribe;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowSmoothScroller extends LinearSmoothScroller {

    public SlowSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return super.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 20F / displayMetrics.density;
    }
}
