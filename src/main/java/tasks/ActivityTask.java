/*
 * Each run bumps the activity's counter, rewrites the button and reposts itself on the activity's
 * handler, so the loop ends by itself once downloading turns false.
 */
package tasks;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.sounds.download.DownloadSoundsActivity;

/**
 * The download screen's progress ticker (action 1): while the downloads run it counts 1..3 in
 * downloadCount, shows that many dots after "Downloading" on the button and posts itself again.
 */
public final class ActivityTask implements Runnable {
    private static final long TICK_MILLIS = 500;

    public final DownloadSoundsActivity activity;
    public final int action;

    public ActivityTask(DownloadSoundsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        // Any action other than 1 ends here without reposting.
        if (action != 1 || !activity.downloading) {
            return;
        }
        // Cycles 1, 2, 3, 1: a count of 3 gives 3 % 3 + 1 = 1, and a starting 0 gives 1.
        activity.downloadCount = activity.downloadCount % 3 + 1;
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < activity.downloadCount; i++) {
            dots.append('.');
        }
        activity.downloadButton.setText(activity.getString(R.string.downloading_sounds, dots));
        activity.handler.postDelayed(this, TICK_MILLIS);
    }
}
