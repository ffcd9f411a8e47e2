/*
 * Dismisses the dialog before finishing the activity passed to the constructor; the button index
 * is ignored, so any button wired to it closes the screen.
 */
package common;

import android.app.Activity;
import android.content.DialogInterface;

/** OK on the low-storage dialog: the app cannot go on, so the screen closes. */
public final class LowStorageClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public LowStorageClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
