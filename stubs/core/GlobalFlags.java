// Stand-in for the myTarget SDK's global usage flags (a bit mask).
package core;

public final class GlobalFlags {
    public static int flags;

    private GlobalFlags() {
    }
}
