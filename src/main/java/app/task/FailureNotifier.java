/*
 * Runnable that hands a task's exception to a TaskHolder's failure listener, checking and calling
 * the listener under the holder's lock.
 */
package app.task;

import com.google.android.gms.tasks.Task;

import java.util.Objects;

public final class FailureNotifier implements Runnable {
    public final Task task;
    public final TaskHolder holder;

    public FailureNotifier(TaskHolder taskHolder, Task task) {
        this.holder = taskHolder;
        this.task = task;
    }

    public final void run() {
        synchronized (this.holder.lock) {
            if (this.holder.listener != null) {
                Exception exception = this.task.getException();
                // Meant only for failed tasks: a null exception throws NullPointerException with
                // the message null reference.
                Objects.requireNonNull(exception, "null reference");
                this.holder.listener.onFailure(exception);
            }
        }
    }
}
