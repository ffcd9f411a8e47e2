/*
 * Opens DebugAdActivity's multi-choice dialog from the static title2, labels2, checked2 and keys2
 * fields. They are read at click time, so later reassignments are picked up.
 */
package clicks;

import android.view.View;

import calmenix.rainsounds.sleepsounds.util.debug.DebugAdActivity;

/** Row 2 of the ad debug screen (action 1): the multi-choice list of option set 2, whose ticks row 2's hint shows. */
public final class CloseClickListener implements View.OnClickListener {
    public final DebugAdActivity activity;
    public final int action;

    public CloseClickListener(DebugAdActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        activity.showMultiChoiceDialog(DebugAdActivity.title2, DebugAdActivity.labels2, DebugAdActivity.checked2, DebugAdActivity.keys2);
    }
}
