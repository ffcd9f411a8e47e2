/*
 * Marks option 0 as chosen. PremiumResultCallback turns 0 into the first subscription id when the
 * purchase starts.
 */
package premium;

import android.view.View;

import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;

// Selects the monthly plan on the premium screen
public final class MonthOptionClickListener implements View.OnClickListener {
    public final PremiumActivity activity;

    public MonthOptionClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectOption(0);
    }
}
