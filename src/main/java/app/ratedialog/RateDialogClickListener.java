/*
 * Handles the submit button of the star-rating dialog and opens a follow-up dialog chosen by the
 * rating in the shared RatingStarsView. Five stars lead to a prompt to rate on Google Play, wired
 * to LikeClickListener and RateStoreClickListener. Any lower rating leads to a feedback dialog
 * with five check boxes, wired to DislikeClickListener and FeedbackSubmitListener. The same
 * callback and logger are passed to every follow-up listener, and an exception while building a
 * dialog goes to the logger instead of propagating.
 */
package app.ratedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import app.ratedialog.dialog.ThemedDialogBuilder;
import app.ratedialog.listener.EventLogger;
import app.ratedialog.listener.RateCallback;

public final class RateDialogClickListener implements View.OnClickListener {
    public final Dialog ratingDialog;
    public final RateCallback callback;
    public final Context context;
    public final EventLogger logger;
    /**
     * Read only when clicked, so the branch follows the last star tap, not the rating at
     * construction time.
     */
    public final RatingStarsView ratingState;

    public RateDialogClickListener(RatingStarsView ratingStarsView, Dialog dialog, Context context, RateCallback rc, EventLogger event) {
        this.ratingState = ratingStarsView;
        this.ratingDialog = dialog;
        this.context = context;
        this.callback = rc;
        this.logger = event;
    }

    public void onClick(View view) {
        // The rating dialog closes before either branch runs, so after a failure below the user
        // sees no dialog and only onRateError hears of it.
        this.ratingDialog.dismiss();
        Context ctx;
        RateCallback callback;
        EventLogger logger;
        // With ratings 0 to 5 only 5 takes this branch; for example, a rating of 4 goes to the
        // feedback dialog.
        if (this.ratingState.rating > 4) {
            ctx = this.context;
            callback = this.callback;
            logger = this.logger;
            try {
                if (logger != null) {
                    // Like is logged as soon as this branch is chosen, and either button of the
                    // store prompt logs Like again.
                    logger.onRateSuccess("Like");
                }
                AlertDialog.Builder builder = new ThemedDialogBuilder(ctx);
                View rootView = LayoutInflater.from(ctx).inflate(calmenix.rainsounds.sleepsounds.R.layout.lib_dialog_rate_to_google_play, null);
                builder.setView(rootView);
                Dialog dialog = builder.create();
                Button btnCancel = (Button) rootView.findViewById(calmenix.rainsounds.sleepsounds.R.id.btn_cancel);
                // The label comes from a string resource upper-cased in the default locale,
                // overriding any text the layout sets.
                btnCancel.setText(ctx.getString(calmenix.rainsounds.sleepsounds.R.string.rate_no_thanks).toUpperCase());
                btnCancel.setOnClickListener(new LikeClickListener(dialog, callback, logger));

                Button btnRate = (Button) rootView.findViewById(calmenix.rainsounds.sleepsounds.R.id.btn_rate);
                btnRate.setText(ctx.getString(calmenix.rainsounds.sleepsounds.R.string.rate_on_google_play).toUpperCase());
                // The rate button opens the store listing, then resets the selection through the
                // callback.
                btnRate.setOnClickListener(new RateStoreClickListener(dialog, logger, ctx, callback));
                dialog.show();
                return;
            } catch (Exception e) {
                if (logger != null) {
                    logger.onRateError(e);
                }
                e.printStackTrace();
                return;
            }
        } else {
            ctx = this.context;
            callback = this.callback;
            logger = this.logger;
            try {
                if (logger != null) {
                    // Logged before the feedback dialog appears; both of its buttons log DoNotLike
                    // again.
                    logger.onRateSuccess("DoNotLike");
                }
                AlertDialog.Builder builder = new ThemedDialogBuilder(ctx);
                View rootView = LayoutInflater.from(ctx).inflate(calmenix.rainsounds.sleepsounds.R.layout.lib_dialog_rate_feedback, null);
                builder.setView(rootView);
                Dialog dialog = builder.create();
                // The boxes are handed to FeedbackSubmitListener, which reads their checked state
                // only when submit is clicked.
                CheckBox opt1 = (CheckBox) rootView.findViewById(calmenix.rainsounds.sleepsounds.R.id.feedback_option_1);
                CheckBox opt2 = (CheckBox) rootView.findViewById(calmenix.rainsounds.sleepsounds.R.id.feedback_option_2);
                CheckBox opt3 = (CheckBox) rootView.findViewById(calmenix.rainsounds.sleepsounds.R.id.feedback_option_3);
                CheckBox opt4 = (CheckBox) rootView.findViewById(calmenix.rainsounds.sleepsounds.R.id.feedback_option_4);
                CheckBox opt5 = (CheckBox) rootView.findViewById(calmenix.rainsounds.sleepsounds.R.id.feedback_option_5);
                Button btnCancel2 = (Button) rootView.findViewById(calmenix.rainsounds.sleepsounds.R.id.btn_cancel);
                btnCancel2.setText(ctx.getString(calmenix.rainsounds.sleepsounds.R.string.rate_no_thanks).toUpperCase());
                // Declining feedback still calls onRateClicked through DislikeClickListener, while
                // submitting does not.
                btnCancel2.setOnClickListener(new DislikeClickListener(dialog, callback, logger));

                Button btnSubmit = (Button) rootView.findViewById(calmenix.rainsounds.sleepsounds.R.id.btn_submit);
                btnSubmit.setText(ctx.getString(calmenix.rainsounds.sleepsounds.R.string.rate_feedback_submit).toUpperCase());
                btnSubmit.setOnClickListener(new FeedbackSubmitListener(dialog, logger, opt1, opt2, opt3, opt4, opt5, callback));
                dialog.show();
                return;
            } catch (Exception e) {
                if (logger != null) {
                    logger.onRateError(e);
                }
                e.printStackTrace();
                return;
            }
        }
    }
}
