/*
 * Listener for a snackbar's hide animation. When the animation starts, the message text and any
 * visible action button fade from opaque to transparent over 180 ms. When it ends, SnackbarCalls
 * is told the view is hidden, with the stored event code.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarHideListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;
    /**
     * Dismiss event code passed unchanged to onViewHidden.
     */
    public final int event;

    public SnackbarHideListener(BaseTransientBottomBar snackbar, int event) {
        this.snackbar = snackbar;
        this.event = event;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Expects the first child of the snackbar's view to be a SnackbarContentLayout; any other
        // child makes this cast throw.
        SnackbarContentLayout content = (SnackbarContentLayout) ((android.view.ViewGroup) this.snackbar.getView()).getChildAt(0);
        content.getMessageView().setAlpha(1.0f);
        long hideDuration = (long) 180;
        long hideDelay = (long) 0;
        content.getMessageView().animate().alpha(0.0f).setDuration(hideDuration).setStartDelay(hideDelay).start();
        // 0 is View.VISIBLE, so an invisible or gone action view is neither reset nor animated.
        if (content.getActionView().getVisibility() == 0) {
            content.getActionView().setAlpha(1.0f);
            content.getActionView().animate().alpha(0.0f).setDuration(hideDuration).setStartDelay(hideDelay).start();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) { SnackbarCalls.onViewHidden(this.snackbar, this.event); }
}
