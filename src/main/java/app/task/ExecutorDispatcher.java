package app.task;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher implements ResultListener {
    public final Executor executor;
    public final Object lock = new Object();

    public d_2 listener;

    public ExecutorDispatcher(Executor executor, d_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onResult(h_2 task) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new ResultNotifier(this, task));
    }
}
