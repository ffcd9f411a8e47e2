/*
 * Marks option 1 as chosen on the premium screen. PremiumResultCallback turns 1 into the second
 * subscription id.
 */
package premium;

import android.view.View;

import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;

// Selects the yearly plan on the premium screen
public final class YearOptionClickListener implements View.OnClickListener {
    public final PremiumActivity activity;
    public final int mode;

    public YearOptionClickListener(PremiumActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        activity.selectOption(1);
    }
}
