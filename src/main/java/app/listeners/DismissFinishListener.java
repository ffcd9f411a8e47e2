/*
 * Finishes the crash-handling screen whenever its dialog is dismissed, by a button, a back press
 * or any other route, so the screen closes along with the dialog.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import calmenix.rainsounds.sleepsounds.splash.EntranceCrashHandleActivity;

// Closes the activity when its dialog is dismissed
public final class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final EntranceCrashHandleActivity activity;

    public DismissFinishListener(EntranceCrashHandleActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        // The Kotlin check throws NullPointerException when no activity was supplied to the
        // constructor.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
