/*
 * Opens DebugAdActivity's multi-choice dialog from the static title4, labels4, checked4 and keys4
 * fields. They are read at click time, so later reassignments are picked up.
 */
package clicks;

import android.view.View;

import calmenix.rainsounds.sleepsounds.util.debug.DebugAdActivity;

/** Row 4 of the ad debug screen (action 1): the multi-choice list of option set 4, whose ticks row 4's hint shows. */
public final class ControlClickListener implements View.OnClickListener {
    public final DebugAdActivity activity;
    public final int action;

    public ControlClickListener(DebugAdActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        activity.showMultiChoiceDialog(DebugAdActivity.title4, DebugAdActivity.labels4, DebugAdActivity.checked4, DebugAdActivity.keys4);
    }
}
