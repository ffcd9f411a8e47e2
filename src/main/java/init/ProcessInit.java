package init;

import android.app.Application;

/** One-time start of the app process, called from BaseApplication.onCreate. */
public final class ProcessInit {
    private static boolean initialized;

    private ProcessInit() {
    }

    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
    }
}
