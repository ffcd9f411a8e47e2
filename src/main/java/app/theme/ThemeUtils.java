/*
 * Builds a themed context from a view's attributes. It reads materialThemeOverlay from the
 * attributes and default style, wraps the context in that overlay, then applies the view's
 * android:theme or app theme attribute on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeUtils {
    public static final int[] themeAttrs = {android.R.attr.theme, calmenix.rainsounds.sleepsounds.R.attr.theme};
    public static final int[] overlayAttrs = {calmenix.rainsounds.sleepsounds.R.attr.materialThemeOverlay};

    public static Context wrapWithOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayId = a.getResourceId(0, 0);
        a.recycle();
        // Only androidx.appcompat ContextThemeWrapper instances are recognized. An overlay id of
        // 0, or one already applied, returns the context unchanged and avoids a second wrap.
        boolean isWrappedWithTheme = context instanceof ContextThemeWrapper ? ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId : false;
        if (themeOverlayId == 0 || isWrappedWithTheme) {
            return context;
        }
        int contextThemeId;
        Context wrappedContext = new ContextThemeWrapper(context, themeOverlayId);
        TypedArray ta = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int androidTheme = ta.getResourceId(0, 0);
        themeOverlayId = ta.getResourceId(1, 0);
        ta.recycle();
        // android:theme wins over the app attribute, and with both 0 only the overlay stays.
        // applyStyle with force true lets these values override the overlay's.
        if (androidTheme != 0) {
            contextThemeId = androidTheme;
        } else {
            contextThemeId = themeOverlayId;
        }
        if (contextThemeId != 0) {
            wrappedContext.getTheme().applyStyle(contextThemeId, true);
        }
        return wrappedContext;
    }
}
