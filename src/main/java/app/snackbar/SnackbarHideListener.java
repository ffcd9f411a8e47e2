package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarHideListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;
    public final int event;

    public SnackbarHideListener(BaseTransientBottomBar snackbar, int event) {
        this.snackbar = snackbar;
        this.event = event;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SnackbarContentLayout content =  (SnackbarContentLayout) this.snackbar.d;
        content.h.setAlpha(1.0f);
        long hideDuration = (long) 180;
        long hideDelay = (long) 0;
        content.h.animate().alpha(0.0f).setDuration(hideDuration).setStartDelay(hideDelay).start();
        if (content.i.getVisibility() == 0) {
            content.i.setAlpha(1.0f);
            content.i.animate().alpha(0.0f).setDuration(hideDuration).setStartDelay(hideDelay).start();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) { this.snackbar.e(); }
}
