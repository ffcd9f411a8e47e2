/*
 * Opens DebugAdActivity's multi-choice dialog with title3 and the labels, ticks and keys of set 1.
 * All of these are read at click time, so later reassignments are picked up.
 */
package clicks;

import android.view.View;

import calmenix.rainsounds.sleepsounds.util.debug.DebugAdActivity;

/** Row 3 of the ad debug screen (action 1): the multi-choice list of option set 1, whose ticks row 3's hint shows. */
public final class PlayerClickListener implements View.OnClickListener {
    public final DebugAdActivity activity;
    public final int action;

    public PlayerClickListener(DebugAdActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        activity.showMultiChoiceDialog(DebugAdActivity.title3, DebugAdActivity.labels1, DebugAdActivity.checked1, DebugAdActivity.keys1);
    }
}
