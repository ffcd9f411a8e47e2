/*
 * Listener for a snackbar's show animation. When it starts, the message and any visible action
 * fade in from transparent to opaque over 180 ms after a 70 ms delay. When it ends, SnackbarCalls
 * is told the view is shown.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarShowListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;

    public SnackbarShowListener(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SnackbarContentLayout content = (SnackbarContentLayout) ((android.view.ViewGroup) this.snackbar.getView()).getChildAt(0);
        // Alpha is set to zero first so the text stays invisible during the 70 ms start delay
        // instead of showing at its previous alpha.
        content.getMessageView().setAlpha(0.0f);
        long showDuration = (long) 180;
        long showDelay = (long) 70;
        content.getMessageView().animate().alpha(1.0f).setDuration(showDuration).setStartDelay(showDelay).start();
        if (content.getActionView().getVisibility() == 0) {
            content.getActionView().setAlpha(0.0f);
            content.getActionView().animate().alpha(1.0f).setDuration(showDuration).setStartDelay(showDelay).start();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        SnackbarCalls.onViewShown(this.snackbar);
    }
}
