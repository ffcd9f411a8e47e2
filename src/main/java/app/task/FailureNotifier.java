package app.task;

import java.util.Objects;

public final class FailureNotifier implements Runnable {
    public final h_2 task;
    public final TaskHolder holder;

    public FailureNotifier(TaskHolder taskHolder, h_2 task) {
        this.holder = taskHolder;
        this.task = task;
    }

    public final void run() {
        synchronized (this.holder.lock) {
            if (this.holder.listener != null) {
                Exception exception = this.task.getException();
                Objects.requireNonNull(exception, "null reference");
                this.holder.listener.onFailure(exception);
            }
        }
    }
}
