// Stand-in for the internal runnable of Google Play services Tasks (not served here) that hands a
// finished task to a dispatcher's completion listener, unless the listener was removed.
package app.task;

import com.google.android.gms.tasks.Task;

public final class ResultNotifier implements Runnable {
    private final ExecutorDispatcher dispatcher;
    private final Task task;

    public ResultNotifier(ExecutorDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onComplete(task);
            }
        }
    }
}
