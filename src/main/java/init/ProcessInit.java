/*
 * Hooks the session tracker into the Application. Each call registers one more tracker with its
 * own counters, so init belongs in the single Application.onCreate.
 */
package init;

import android.app.Application;

/** The start of the app process, called from BaseApplication.onCreate: it starts the session tracking. */
public final class ProcessInit {
    private ProcessInit() {
    }

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new SessionTracker(application));
    }
}
