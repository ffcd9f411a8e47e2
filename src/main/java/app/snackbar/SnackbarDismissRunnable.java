package app.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Runnable that reports the held snackbar hidden (as a manual dismiss) each time it runs.
 */
public final class SnackbarDismissRunnable implements Runnable {
    public final BaseTransientBottomBar snackbar;

    public SnackbarDismissRunnable(BaseTransientBottomBar snackbar) { this.snackbar = snackbar; }

    @Override
    public final void run() { SnackbarCalls.onViewHidden(snackbar, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL); }
}
