/*
 * Closes the mix menu and, if the dialog is still attached, starts CustomMixActivity with the
 * dialog's mix.
 */
package app.mix.ui;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivity;

/** "Edit sounds" row of EditMixSoundDialog: opens the mix in CustomMixActivity. */
public final class LifeOptionClickListener implements View.OnClickListener {
    public final EditMixSoundDialog dialog;
    public final int action;

    public LifeOptionClickListener(EditMixSoundDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dismiss always happens; this check keeps a detached dialog from starting anything.
        if (dialog.getActivity() != null) {
            CustomMixActivity.start(dialog.getActivity(), dialog.mix);
        }
    }
}
