/*
 * Handles the submit button of the feedback dialog shown for ratings below five. It closes the
 * dialog and logs DoNotLike. It then logs one feeback_option event per checked box, or a single
 * one when none is checked, so a present logger always gets at least one. Afterwards, if a
 * callback is set, it resets the SoundRepository selection for the callback's activity and logs a
 * navigation event; onRateClicked is not called here.
 */
package app.ratedialog;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import app.download.SoundRepository;
import navigation.ActivityNavigator;
import app.ratedialog.listener.EventLogger;
import app.ratedialog.listener.RateCallback;
import app.ui.handlers.RateListener;
import strings.StringDecoder;
public final class FeedbackSubmitListener implements View.OnClickListener {
    public final RateCallback callback;
    public final Dialog dialog;
    public final EventLogger logger;
    /**
     * The five boxes must be non-null, because onClick reads their checked state without null
     * checks.
     */
    public final CheckBox option1;
    public final CheckBox option2;
    public final CheckBox option3;
    public final CheckBox option4;
    public final CheckBox option5;

    public FeedbackSubmitListener(Dialog dialog, EventLogger event, CheckBox option1, CheckBox option2, CheckBox option3, CheckBox option4, CheckBox option5, RateCallback rateCallback) {
        this.dialog = dialog;
        this.logger = event;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.callback = rateCallback;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.logger != null) {
            this.logger.onRateSuccess("DoNotLike");
        }
        // Each checked box adds its own event under the same name, so two checked boxes produce
        // two feeback_option events.
        if (this.option1.isChecked() && this.logger != null) {
            this.logger.onRateSuccess("feeback_option");
        }
        if (this.option2.isChecked() && this.logger != null) {
            this.logger.onRateSuccess("feeback_option");
        }
        if (this.option3.isChecked() && this.logger != null) {
            this.logger.onRateSuccess("feeback_option");
        }
        if (this.option4.isChecked() && this.logger != null) {
            this.logger.onRateSuccess("feeback_option");
        }
        if (this.option5.isChecked() && this.logger != null) {
            this.logger.onRateSuccess("feeback_option");
        }
        // Both branches do the same callback work; they differ only in the extra event logged
        // below when nothing is checked.
        if (this.option1.isChecked() || this.option2.isChecked() || this.option3.isChecked() || this.option4.isChecked() || this.option5.isChecked()) {
            RateCallback callback = this.callback;
            if (callback != null) {
                // The cast requires the callback to be a RateListener; any other RateCallback
                // implementation throws ClassCastException here.
                RateListener rateCb = (RateListener) callback;
                SoundRepository repository = SoundRepository.getInstance(rateCb.activity);
                repository.resetSelection(rateCb.activity);
                ActivityNavigator.logEvent(rateCb.activity, StringDecoder.decode("", ""));
                return;
            }
            return;
        }
        if (this.logger != null) {
            this.logger.onRateSuccess("feeback_option");
        }
        RateCallback callback2 = this.callback;
        if (callback2 != null) {
            RateListener rateCb = (RateListener) callback2;
            SoundRepository repository = SoundRepository.getInstance(rateCb.activity);
            repository.resetSelection(rateCb.activity);
            ActivityNavigator.logEvent(rateCb.activity, StringDecoder.decode("", ""));
        }
    }
}
