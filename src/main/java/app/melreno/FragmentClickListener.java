/*
 * Click handler shared by two kinds of fragment and chosen by an action code. Action 0 treats the
 * target as a SoundsFragment and selects its first code option. Any other action treats the target
 * as a CommonDialogFragment, notifies its callback and dismisses it.
 */
package app.melreno;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.base.BaseDialogFragment;
import app.ui.base.CommonDialogFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment target;

    public FragmentClickListener(Fragment fragment, int action) {
        this.action = action;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // These casts throw ClassCastException if the action is paired with the wrong
                // fragment type, so callers must match the action code to the target they pass.
                SoundsFragment soundsFragment = (SoundsFragment) this.target;
                // This relies on codeOptions having been filled by SoundsFragment.initViews before
                // the tile can be clicked.
                soundsFragment.onSoundSelected(soundsFragment.codeOptions[0]);
                return;
            }
            default: {
                CommonDialogFragment commonDialogFragment = (CommonDialogFragment) this.target;
                BaseDialogFragment.DialogCallback dialogCallback = commonDialogFragment.listener;
                if (dialogCallback != null) {
                    dialogCallback.onDismiss();
                }
                // The dialog is dismissed even when no callback is set.
                commonDialogFragment.dismissSafely();
                return;
            }
        }
    }
}
