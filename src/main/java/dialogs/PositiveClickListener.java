/*
 * Opens the stored link as a new task, then dismisses the dialog and finishes the activity. A
 * failure to start the link is printed and skipped, so the dialog still closes and the screen
 * still finishes.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Positive button of the damaged-app dialog: opens the given link (where to get the app again) and closes the screen. */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final String link;
    public final Activity activity;

    public PositiveClickListener(String link, Activity activity) {
        this.link = link;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
        activity.finish();
    }
}
