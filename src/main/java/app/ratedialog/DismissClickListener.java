/*
 * Click handler that dismisses a dialog, then calls onRateClicked if a callback was given. Unlike
 * the other rate listeners, it logs no event.
 */
package app.ratedialog;

import android.app.Dialog;
import android.view.View;

import app.ratedialog.listener.RateCallback;

public final class DismissClickListener implements View.OnClickListener {
    public final RateCallback callback;
    public final Dialog dlg;

    public DismissClickListener(Dialog dialog, RateCallback callback) {
        this.dlg = dialog;
        this.callback = callback;
    }

    public void onClick(View view) {
        this.dlg.dismiss();
        if (this.callback != null) {
            this.callback.onRateClicked();
        }
    }
}
