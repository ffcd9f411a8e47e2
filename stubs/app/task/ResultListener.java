// Stand-in for the internal listener interface of Google Play services Tasks (not served here) that
// receives a finished task.
package app.task;

import com.google.android.gms.tasks.Task;

public interface ResultListener {
    void onResult(Task task);
}
