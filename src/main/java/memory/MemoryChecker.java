/*
 * A stateless singleton that asks ActivityManager for a fresh MemoryInfo on each call. lowMemory
 * is the system's own flag, not a threshold computed here.
 */
package memory;

import android.app.ActivityManager;
import android.content.Context;

/** Whether the system reports low memory, in which case no ad is loaded. */
public final class MemoryChecker {
    private static final MemoryChecker INSTANCE = new MemoryChecker();

    private MemoryChecker() {
    }

    public static MemoryChecker getInstance() {
        return INSTANCE;
    }

    public boolean isLowMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the service is unavailable, memory counts as fine, so ads still load.
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory;
    }
}
