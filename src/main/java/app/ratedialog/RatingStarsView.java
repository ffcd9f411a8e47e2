/*
 * Holds the state of a five-star rating widget and turns star taps into a rating from 0 to 5 with
 * a matching result message. StarClickListener updates the rating and the star images, then calls
 * applyRating. applyRating swaps the prompt for a rating-specific result and enables submit, or
 * reverses this when the rating drops to 0. The first rating after 0 is animated and completed by
 * FeedbackAnimationListener, and RateDialogClickListener later reads the rating to pick the
 * follow-up dialog.
 */
package app.ratedialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

/**
 * Every view field must be assigned before the first star tap, since StarClickListener and
 * applyRating dereference them without null checks.
 */
public final class RatingStarsView {
    /**
     * Number of lit stars, 0 to 5; 0 means no rating yet and keeps submit disabled.
     */
    public int rating = 0;
    public ImageButton star1;
    public ImageButton star2;
    public ImageButton star3;
    public ImageButton star4;
    public ImageButton star5;
    /**
     * Prompt shown while the rating is 0 and hidden once a rating is chosen.
     */
    public TextView messageView;
    /**
     * Shows the message for the current rating in the color chosen by applyRating.
     */
    public TextView resultText;
    /**
     * Enabled by applyRating whenever the rating is not 0, and disabled again when it returns to
     * 0.
     */
    public Button submitButton;

    /**
     * Returns true when the country code is ID in any case, or when the lower-cased language code
     * starts with in. For example, en_ID and in_ID give true, while en_US and null give false.
     */
    public static boolean isIndonesian(Locale locale) {
        try {
            if (locale != null) {
                String country = locale.getCountry();
                String lang = locale.getLanguage();
                // The country test comes first, so any language matches when the country is ID.
                if (!TextUtils.isEmpty(country) && country.equalsIgnoreCase("ID")) {
                    return true;
                }
                if (TextUtils.isEmpty(lang)) {
                    return false;
                }
                return lang.toLowerCase().startsWith("in");
            }
        } catch (Exception e) {
            // An exception from the locale getters is printed and the result falls back to false.
            e.printStackTrace();
        }
        return false;
    }

    /** The locales the rate dialog is not shown in: the same test as {@link #isIndonesian}. */
    public static boolean isExcludedLocale(Locale locale) {
        return isIndonesian(locale);
    }

    /**
     * Updates the result area for the rating already stored in the view, which this method only
     * reads. When z is true, the switch from prompt to result is animated.
     */
    public static void applyRating(RatingStarsView ratingStarsView, Context context, boolean z) {
        String msg = "";
        if (ratingStarsView.rating != 0) {
            // Ratings 1 and 2 share one text color and 3 to 5 share another, and each rating has
            // its own string. A nonzero rating outside 1 to 5 matches no case, clears the text and
            // keeps the previous color.
            switch (ratingStarsView.rating) {
                case 1:
                    msg = context.getString(calmenix.rainsounds.sleepsounds.R.string.rate_result_one_star);
                    ratingStarsView.resultText.setTextColor(-171146);
                    break;
                case 2:
                    msg = context.getString(calmenix.rainsounds.sleepsounds.R.string.rate_result_two_stars);
                    ratingStarsView.resultText.setTextColor(-171146);
                    break;
                case 3:
                    msg = context.getString(calmenix.rainsounds.sleepsounds.R.string.rate_result_three_stars);
                    ratingStarsView.resultText.setTextColor(-16738680);
                    break;
                case 4:
                    msg = context.getString(calmenix.rainsounds.sleepsounds.R.string.rate_result_four_stars);
                    ratingStarsView.resultText.setTextColor(-16738680);
                    break;
                case 5:
                    msg = context.getString(calmenix.rainsounds.sleepsounds.R.string.rate_result_five_stars);
                    ratingStarsView.resultText.setTextColor(-16738680);
                    break;
            }
            ratingStarsView.resultText.setText(msg);
            // When animating, both views slide for 600 ms. The prompt moves left by its own width
            // while the result enters from the right by its width. The visibility swap and submit
            // enable wait for the result animation's end.
            if (z) {
                // Neither animation keeps its end position, because fillAfter is off by default,
                // so the final layout comes from FeedbackAnimationListener rather than from the
                // translation.
                Animation outAnim = new TranslateAnimation(0.0f, (float) (-ratingStarsView.messageView.getWidth()), 0.0f, 0.0f);
                outAnim.setDuration(600);
                ratingStarsView.messageView.startAnimation(outAnim);
                Animation inAnim = new TranslateAnimation((float) ratingStarsView.resultText.getWidth(), 0.0f, 0.0f, 0.0f);
                inAnim.setDuration(600);
                // Only the incoming animation has a listener; both share the same duration, so its
                // end also marks the end of the outgoing slide.
                inAnim.setAnimationListener(new FeedbackAnimationListener(ratingStarsView));
                ratingStarsView.resultText.startAnimation(inAnim);
                return;
            }
            // Without animation, the same final state as FeedbackAnimationListener is applied at
            // once (4 is INVISIBLE, 0 is VISIBLE).
            ratingStarsView.messageView.setVisibility(4);
            ratingStarsView.resultText.setVisibility(0);
            ratingStarsView.submitButton.setEnabled(true);
            ratingStarsView.submitButton.setTextColor(-16738680);
            return;
        }
        // For rating 0 the prompt is restored, the result is hidden and submit is disabled with a
        // separate text color value.
        ratingStarsView.messageView.setVisibility(0);
        ratingStarsView.resultText.setVisibility(4);
        ratingStarsView.submitButton.setEnabled(false);
        ratingStarsView.submitButton.setTextColor(-4342339);
    }

    /**
     * A non-static inner listener, so it is created from a RatingStarsView instance and updates
     * that instance's fields. One listener can serve all five stars, because it dispatches on the
     * clicked view's id.
     */
    public final class StarClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // An id matching none of the five stars changes nothing and skips applyRating.
            int id = view.getId();
            // True only when leaving rating 0, so only the first rating after an empty state
            // animates: from 0, tapping star 3 animates, but from 2 it does not.
            boolean isFirstRating = false;
            if (id == calmenix.rainsounds.sleepsounds.R.id.rate_star_1) {
                // Tapping the star equal to the current rating lowers it by one and turns off only
                // that star; at rating 1 this returns to 0, and applyRating shows the prompt
                // again.
                if (RatingStarsView.this.rating == 1) {
                    RatingStarsView.this.rating = 0;
                    RatingStarsView.this.star1.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                } else {
                    // Any other tap sets the rating to the tapped star, lighting every star up to
                    // it and clearing the rest, whether the rating rises or falls.
                    isFirstRating = RatingStarsView.this.rating == 0;
                    RatingStarsView.this.rating = 1;
                    RatingStarsView.this.star1.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star2.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                    RatingStarsView.this.star3.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                    RatingStarsView.this.star4.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                    RatingStarsView.this.star5.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                }
                // Runs after every handled tap, including the lowering case, where isFirstRating
                // stays false.
                RatingStarsView.applyRating(RatingStarsView.this, view.getContext(), isFirstRating);
            } else if (id == calmenix.rainsounds.sleepsounds.R.id.rate_star_2) {
                if (RatingStarsView.this.rating == 2) {
                    RatingStarsView.this.rating = 1;
                    RatingStarsView.this.star2.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                } else {
                    isFirstRating = RatingStarsView.this.rating == 0;
                    RatingStarsView.this.rating = 2;
                    RatingStarsView.this.star1.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star2.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star3.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                    RatingStarsView.this.star4.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                    RatingStarsView.this.star5.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                }
                RatingStarsView.applyRating(RatingStarsView.this, view.getContext(), isFirstRating);
            } else if (id == calmenix.rainsounds.sleepsounds.R.id.rate_star_3) {
                // For example, at rating 3 a tap on star 3 gives 2, and stars 1 and 2 stay lit
                // from before.
                if (RatingStarsView.this.rating == 3) {
                    RatingStarsView.this.rating = 2;
                    RatingStarsView.this.star3.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                } else {
                    isFirstRating = RatingStarsView.this.rating == 0;
                    RatingStarsView.this.rating = 3;
                    RatingStarsView.this.star1.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star2.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star3.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star4.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                    RatingStarsView.this.star5.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                }
                RatingStarsView.applyRating(RatingStarsView.this, view.getContext(), isFirstRating);
            } else if (id == calmenix.rainsounds.sleepsounds.R.id.rate_star_4) {
                if (RatingStarsView.this.rating == 4) {
                    RatingStarsView.this.rating = 3;
                    RatingStarsView.this.star4.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                } else {
                    // Lowering also goes through here, so from rating 5, tapping star 4 clears
                    // only star 5 and gives 4.
                    isFirstRating = RatingStarsView.this.rating == 0;
                    RatingStarsView.this.rating = 4;
                    RatingStarsView.this.star1.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star2.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star3.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star4.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star5.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                }
                RatingStarsView.applyRating(RatingStarsView.this, view.getContext(), isFirstRating);
            } else if (id == calmenix.rainsounds.sleepsounds.R.id.rate_star_5) {
                if (RatingStarsView.this.rating == 5) {
                    RatingStarsView.this.rating = 4;
                    RatingStarsView.this.star5.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star);
                } else {
                    isFirstRating = RatingStarsView.this.rating == 0;
                    RatingStarsView.this.rating = 5;
                    RatingStarsView.this.star1.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star2.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star3.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star4.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                    RatingStarsView.this.star5.setImageResource(calmenix.rainsounds.sleepsounds.R.drawable.lib_rate_star_on);
                }
                RatingStarsView.applyRating(RatingStarsView.this, view.getContext(), isFirstRating);
            }
        }
    }
}
