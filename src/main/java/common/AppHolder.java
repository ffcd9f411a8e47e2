/*
 * Global mutable reference that is null until assigned; readers such as DebugFlags check for null.
 */
package common;

import android.app.Application;

/** The process's Application, set first thing in BaseApplication.onCreate. */
public final class AppHolder {
    public static Application app;

    private AppHolder() {
    }
}
