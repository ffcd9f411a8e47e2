/*
 * Handles the back control of the premium screen by finishing the activity, which returns the user
 * to the screen that opened it.
 */
package premium;

import android.view.View;

import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;

// Closes the premium screen
public final class BackClickListener implements View.OnClickListener {
    public final PremiumActivity activity;
    public final int mode;

    public BackClickListener(PremiumActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
