/*
 * Deferred splash task that calls goToMain() behind a guard: it does nothing while unusedFlag is
 * set, and it sets unreadFlag before navigating.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import logging.DebugLogger;
import calmenix.rainsounds.sleepsounds.splash.SplashActivity;
import strings.StringDecoder;

// Moves on once, unless the first flag is set or it has already moved on
public final class SplashStartRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        DebugLogger debugLogger = DebugLogger.instance;
        // Logs unusedFlag before the decision, so the skip condition of each run shows up in the
        // log.
        debugLogger.log(StringDecoder.decode("", "") + activity.unusedFlag);
        if (!activity.unusedFlag && !activity.unreadFlag) {
            // Set before goToMain(), so a second run of this task sees it and returns without
            // navigating.
            activity.unreadFlag = true;
            activity.goToMain();
        }
    }
}
