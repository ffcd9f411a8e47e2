/*
 * Handles the decline button of the store prompt. It dismisses the dialog first, then calls
 * onRateClicked and logs a Like event, skipping each step whose collaborator is null, so declining
 * still counts as a positive rating.
 */
package app.ratedialog;

import android.app.Dialog;
import android.view.View;

import app.ratedialog.listener.EventLogger;
import app.ratedialog.listener.RateCallback;

public final class LikeClickListener implements View.OnClickListener {
    public final RateCallback callback;
    public final Dialog dialog;
    public final EventLogger logger;

    public LikeClickListener(Dialog dialog, RateCallback callback, EventLogger event) {
        this.dialog = dialog;
        this.callback = callback;
        this.logger = event;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.callback != null) {
            this.callback.onRateClicked();
        }
        if (this.logger != null) {
            this.logger.onRateSuccess("Like");
        }
    }
}
