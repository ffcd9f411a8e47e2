/*
 * One click handler shared by two screens, with the work chosen by action.
 */
package ad.view;

import android.app.Activity;
import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivity;

/** Shared click handler: action 1 saves the mix in CustomMixActivity, action 2 closes the screen (DebugActivity). */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The target must suit the action. With 1 it is cast to CustomMixActivity; with any other
        // value it is cast to Activity and finished. A mismatched target throws ClassCastException
        // on click.
        if (action == 1) {
            ((CustomMixActivity) target).saveMix();
        } else {
            ((Activity) target).finish();
        }
    }
}
