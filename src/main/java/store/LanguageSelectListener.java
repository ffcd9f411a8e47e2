/*
 * Saves the tapped row's index, then dismisses the dialog.
 */
package store;

import android.content.DialogInterface;

import calmenix.rainsounds.sleepsounds.util.debug.DebugLanguageActivity;
import prefs.PreferenceStore;
import util.LocaleHelper;

/** A language picked in the debug list: saved where BaseActivity reads it, then the list closes. */
public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final DebugLanguageActivity activity;

    public LanguageSelectListener(DebugLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored as is: LocaleHelper reads 0 as the system language and n as LanguageLocales entry
        // n-1, so the rows must follow that order.
        PreferenceStore.getInstance(activity).putInt(LocaleHelper.LANGUAGE_KEY, which);
        dialog.dismiss();
    }
}
