/*
 * Builder that applies AppDialogTheme to every dialog it makes and otherwise behaves as
 * AlertDialog.Builder.
 */
package app.ratedialog.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import calmenix.rainsounds.sleepsounds.R;

/** An AlertDialog builder with the app's dialog theme. */
public class ThemedDialogBuilder extends AlertDialog.Builder {
    public ThemedDialogBuilder(Context context) {
        super(context, R.style.AppDialogTheme);
    }
}
