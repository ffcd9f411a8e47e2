/*
 * Deferred task that moves the splash screen on by calling goToMain(); unlike SplashStartRunnable
 * it checks no flags, so each run calls goToMain() again.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import calmenix.rainsounds.sleepsounds.splash.SplashActivity;
import strings.StringDecoder;

public final class SplashNextRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashNextRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        activity.goToMain();
    }
}
