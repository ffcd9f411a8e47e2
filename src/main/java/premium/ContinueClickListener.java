/*
 * Starts the purchase flow when the continue button is tapped. ActivityLauncher gets a
 * PremiumResultCallback, which takes a Boolean result and, when it is true, buys the chosen plan.
 */
package premium;

import android.view.View;

import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;

import util.ActivityLauncher;

// Buys the plan selected on the premium screen
public final class ContinueClickListener implements View.OnClickListener {
    public final PremiumActivity activity;
    public final int mode;

    public ContinueClickListener(PremiumActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.launch(activity, new PremiumResultCallback(activity));
    }
}
