/*
 * Routes the editor's cancel button to the activity's back handling, so whatever happens on
 * leaving the editor also runs for cancel.
 */
package mg;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivity;

/** Cancel in the mix editor: acts as the back button. */
public final class CancelClickListener implements View.OnClickListener {
    public final CustomMixActivity activity;

    public CancelClickListener(CustomMixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
