/*
 * Dismisses the dialog and then kills this process by its own pid, ending the app at once
 * whichever button was pressed.
 */
package dialogs;

import android.content.DialogInterface;
import android.os.Process;

/** Negative button of the damaged-app dialog: the app cannot run, so its process ends. */
public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public NegativeClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Process.killProcess(Process.myPid());
    }
}
