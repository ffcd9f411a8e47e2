/*
 * Forwards a task result to an executor. onResult checks under the lock that a completion listener
 * is still set and, if so, runs a ResultNotifier for this dispatcher and the task on the executor.
 */
package app.task;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher implements ResultListener {
    public final Executor executor;
    public final Object lock = new Object();

    public OnCompleteListener listener;

    public ExecutorDispatcher(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onResult(Task task) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new ResultNotifier(this, task));
    }
}
