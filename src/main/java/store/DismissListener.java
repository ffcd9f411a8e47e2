/*
 * Finishes the held screen whenever its dialog closes, for whatever reason, including the
 * dismiss() that LanguageSelectListener calls after a pick.
 */
package store;

import android.content.DialogInterface;

import calmenix.rainsounds.sleepsounds.util.debug.DebugLanguageActivity;

/** The debug language list closed: its screen closes too. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final DebugLanguageActivity activity;

    public DismissListener(DebugLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
