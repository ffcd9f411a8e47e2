// Stand-in for the internal runnable of Google Play services Tasks (not served here) that hands a
// finished task to a dispatcher's completion listener, unless the listener was removed.
package app.task;

public final class ResultNotifier implements Runnable {
    private final ExecutorDispatcher dispatcher;
    private final h_2 task;

    public ResultNotifier(ExecutorDispatcher dispatcher, h_2 task) {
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
