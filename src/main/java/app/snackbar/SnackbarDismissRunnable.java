package app.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Runnable that calls e() on the held snackbar each time it runs.
 */
public final class SnackbarDismissRunnable implements Runnable {
    public final BaseTransientBottomBar snackbar;

    public SnackbarDismissRunnable(BaseTransientBottomBar snackbar) { this.snackbar = snackbar; }

    @Override
    public final void run() { snackbar.e(); }
}
