/*
 * Click handler that dismisses the EditMixSoundDialog it was built with, and has no other effect.
 */
package app.mix.ui;

import android.view.View;

/** Tap outside the menu of EditMixSoundDialog: closes it. */
public final class AdChoicesInfo implements View.OnClickListener {
    public final EditMixSoundDialog dialog;
    public final int action;

    public AdChoicesInfo(EditMixSoundDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
