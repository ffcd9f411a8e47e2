/*
 * Counts down SoundDownloader's outstanding downloads as each task finishes, successfully or not,
 * and once none remain schedules its ProgressUpdater 300 ms later to check the files.
 */
package app.download;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CompletionListener implements OnCompleteListener {

    public final SoundDownloader owner;

    public CompletionListener(SoundDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task task) {
        SoundDownloader s = this.owner;
        s.pendingCount--;
        if (s.pendingCount <= 0) {
            s.handler.postDelayed(s.completionTask, 300);
        }
    }
}
