// Stand-in for the myTarget SDK's statistics sender (HTTP pings of stat URLs). The stand-in sends
// nothing.
package core;

import android.content.Context;

import java.util.List;

public final class EventTracker {
    private EventTracker() {
    }

    public static void send(List<?> stats, Context context) {
    }

    public static void track(List<?> stats, Context context) {
    }
}
