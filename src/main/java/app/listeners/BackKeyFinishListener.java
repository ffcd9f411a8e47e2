/*
 * Ties the crash-handling screen's lifetime to its dialog: pressing back while the dialog has
 * focus finishes the activity.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;
import calmenix.rainsounds.sleepsounds.splash.EntranceCrashHandleActivity;

// Closes the activity when the back key is pressed on its dialog
public final class BackKeyFinishListener implements DialogInterface.OnKeyListener {
    public final EntranceCrashHandleActivity activity;

    public BackKeyFinishListener(EntranceCrashHandleActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Returning false leaves the key unconsumed, so the dialog still gets its default
        // handling; the key code check matches both the down and the up event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
        }
        return false;
    }
}
