/*
 * Opens this app's store listing from the crash-handling dialog, building the details URL from the
 * running package name so it matches the installed build, then finishes the screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import calmenix.rainsounds.sleepsounds.splash.EntranceCrashHandleActivity;

// Opens the app's store page (Play Store first, any handler second), then closes the activity
public final class RateAppListener implements DialogInterface.OnClickListener {
    public final EntranceCrashHandleActivity activity;

    public RateAppListener(EntranceCrashHandleActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        EntranceCrashHandleActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String str = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            // Restricting the intent to the Play Store package makes startActivity throw when that
            // app is absent, which drops into the retry.
            intent.setPackage("com.android.vending");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                // The retry sets no package and adds FLAG_ACTIVITY_NEW_TASK, so any app that
                // handles the URL can open it; either failure is only printed.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent2);
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        }
        // Reached whether or not a store page opened.
        activity.finish();
    }
}
