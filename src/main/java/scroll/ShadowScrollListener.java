/*
 * Toggles a shadow view in response to NestedScrollView scroll events.
 */
package scroll;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/** Shows the toolbar's shadow once the content is scrolled away from the top and hides it at the top. */
public final class ShadowScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final View shadowView;

    public ShadowScrollListener(View shadowView) {
        this.shadowView = shadowView;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // INVISIBLE rather than GONE keeps the shadow's space, so the layout does not jump.
        // Example: scrollY 0 hides it and scrollY 1 shows it.
        int visibility = scrollY <= 0 ? View.INVISIBLE : View.VISIBLE;
        // Checking first avoids calling setVisibility on every scroll step.
        if (shadowView.getVisibility() != visibility) {
            shadowView.setVisibility(visibility);
        }
    }
}
