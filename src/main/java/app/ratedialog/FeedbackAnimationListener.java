/*
 * Finishes the animated branch of RatingStarsView.applyRating. When the result text's slide-in
 * ends, it hides the prompt, shows the result and enables the submit button, matching that
 * method's non-animated branch.
 */
package app.ratedialog;

import android.view.animation.Animation;

public final class FeedbackAnimationListener implements Animation.AnimationListener {
    public final RatingStarsView ratingView;

    public FeedbackAnimationListener(RatingStarsView ratingStarsView) {
        this.ratingView = ratingStarsView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.ratingView.messageView.setVisibility(4);
        this.ratingView.resultText.setVisibility(0);
        this.ratingView.submitButton.setEnabled(true);
        this.ratingView.submitButton.setTextColor(-16738680);
    }
}
