package app.download;

import app.task.d_2;
import app.task.h_2;

public final class CompletionListener implements d_2 {

    public final SoundDownloader owner;

    public CompletionListener(SoundDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(h_2 task) {
        SoundDownloader s = this.owner;
        s.pendingCount--;
        if (s.pendingCount <= 0) {
            s.handler.postDelayed(s.completionTask, 300);
        }
    }
}
