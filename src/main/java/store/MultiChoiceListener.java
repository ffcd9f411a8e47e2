/*
 * Each tick change updates the checks array and rebuilds the comma-joined key list from every
 * ticked row. It then saves that list through DebugPrefs.setSelection and asks the activity to
 * redraw its hints.
 */
package store;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import calmenix.rainsounds.sleepsounds.util.debug.DebugAdActivity;

/**
 * One option of an ad debug list ticked or unticked: the ticks are kept, the keys of the ticked options are
 * saved (comma-joined) to the DebugPrefs selection of that option set, and the screen's hints are redrawn.
 * The option set is told by its checks array, since row 1 shows set 3 under title 1.
 */
public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final DebugAdActivity activity;
    /**
     * Kept by reference; optionSet depends on it being one of DebugAdActivity's static arrays.
     */
    public final boolean[] checks;
    public final String[] keys;
    public final String title;

    public MultiChoiceListener(DebugAdActivity activity, boolean[] checks, String[] keys, String title) {
        this.activity = activity;
        this.checks = checks;
        this.keys = keys;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checks[which] = isChecked;
        List<String> selection = new ArrayList<>();
        // Loops over keys, so checks must be at least as long. Example: keys a, b, c ticked true,
        // false, true saves "a,c".
        for (int i = 0; i < keys.length; i++) {
            if (checks[i]) {
                selection.add(keys[i]);
            }
        }
        DebugPrefs.setSelection(optionSet(), String.join(",", selection));
        activity.updateHints();
    }

    private int optionSet() {
        // Identity, not content: an equal but different array falls through to set 4.
        if (checks == DebugAdActivity.checked1) return 1;
        if (checks == DebugAdActivity.checked2) return 2;
        if (checks == DebugAdActivity.checked3) return 3;
        return 4;
    }
}
