/*
 * The first check asks PackageInfoSource about the package and stores the answer in the shared
 * AtomicReference. When required splits are missing, it also finishes the app's tasks and exits
 * the runtime. Later checks return the stored answer without asking again.
 */
package startup;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Checks that the installed package is complete before the Application starts: a package whose manifest
 * requires split APKs but that was installed without them cannot run, so the guard ends its process and
 * reports that the app must not start. Any other package starts normally.
 */
public final class StartupGuard {
    private final Context context;
    private final Runtime runtime;
    private final PackageInfoSource source;
    private final AtomicReference<Boolean> state;

    public StartupGuard(Context context, Runtime runtime, PackageInfoSource source, AtomicReference<Boolean> state) {
        this.context = context;
        this.runtime = runtime;
        this.source = source;
        this.state = state;
    }

    /** Returns true when the app must not start. */
    public boolean check() {
        // Non-null means an earlier check answered; that answer is reused.
        Boolean known = state.get();
        if (known != null) {
            return known;
        }
        boolean missing = isMissingRequiredSplits();
        // When two threads race, the first stored value stays, but each acts on its own result.
        state.compareAndSet(null, missing);
        if (missing) {
            endProcess();
        }
        return missing;
    }

    private boolean isMissingRequiredSplits() {
        PackageInfo info;
        try {
            info = source.getPackageInfo();
        } catch (Exception e) {
            // Any lookup failure counts as nothing missing, so the app starts.
            return false;
        }
        // Example: flag true with splitNames null gives true; flag false gives false whatever
        // splits exist.
        return source.requiresSplits(info) && !source.hasSplits(info);
    }

    private void endProcess() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.AppTask task : manager.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
        runtime.exit(0);
    }
}
