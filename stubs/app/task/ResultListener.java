// Stand-in for the internal listener interface of Google Play services Tasks (not served here) that
// receives a finished task.
package app.task;

public interface ResultListener {
    void onResult(h_2 task);
}
