/*
 * Deferred task that replaces the splash screen with SelectTypeActivity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.splash.SelectTypeActivity;
import calmenix.rainsounds.sleepsounds.splash.SplashActivity;
import strings.StringDecoder;

// Opens the type selection screen with a fade and closes the splash screen
public final class SplashToSelectTypeRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashToSelectTypeRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        activity.startActivity(new Intent(activity, SelectTypeActivity.class));
        // Called right after startActivity so the fade applies to this transition; finish() comes
        // last, so the splash screen leaves the back stack and back from type selection does not
        // return to it.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        activity.finish();
    }
}
