/*
 * Click handler for the dialog's positive button: it calls onConfirm on the dialog's callback when
 * one is set, and then closes the dialog through dismissSafely.
 */
package app.ui.base;

import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public final CommonDialogFragment dialog;

    public PositiveClickListener(CommonDialogFragment commonDialogFragment) {
        this.dialog = commonDialogFragment;
    }

    public final void onClick(View view) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onConfirm();
        }
        this.dialog.dismissSafely();
    }
}
