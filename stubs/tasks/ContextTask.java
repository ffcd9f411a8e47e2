// Stand-in for a myTarget SDK background task over a context (merged lambda; action 2 sends an
// EventRequest). The stand-in sends nothing.
package tasks;

import android.content.Context;

public final class ContextTask implements Runnable {
    public final Object target;
    public final Context context;
    public final int action;

    public ContextTask(Object target, Context context, int action) {
        this.target = target;
        this.context = context;
        this.action = action;
    }

    @Override
    public void run() {
    }
}
