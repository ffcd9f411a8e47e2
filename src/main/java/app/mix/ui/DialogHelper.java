/*
 * Click handler that only dismisses the EditMixSoundDialog it holds.
 */
package app.mix.ui;

import android.view.View;

/** Cancel row of EditMixSoundDialog: closes it. */
public final class DialogHelper implements View.OnClickListener {
    public final EditMixSoundDialog dialog;

    public DialogHelper(EditMixSoundDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
