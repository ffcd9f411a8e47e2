// Stand-in for the internal failure-listener holder of Google Play services Tasks (not served here):
// a lock and the listener that FailureNotifier calls.
package app.task;

import com.google.android.gms.tasks.OnFailureListener;

public final class TaskHolder {
    public final Object lock = new Object();
    public OnFailureListener listener;

    public TaskHolder(OnFailureListener listener) {
        this.listener = listener;
    }
}
