/*
 * Closes the mix menu, then starts SelectCoverAndNameActivity with the dialog's mix if the dialog
 * is still attached to an activity.
 */
package app.mix.ui;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.create.SelectCoverAndNameActivity;

/** "Edit name and cover" row of EditMixSoundDialog: opens SelectCoverAndNameActivity for the mix. */
public final class BackClickListener implements View.OnClickListener {
    public final EditMixSoundDialog dialog;
    public final int action;

    public BackClickListener(EditMixSoundDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // getActivity is null once the dialog is detached, and then only the dismiss happens.
        if (dialog.getActivity() != null) {
            SelectCoverAndNameActivity.start(dialog.getActivity(), dialog.mix);
        }
    }
}
