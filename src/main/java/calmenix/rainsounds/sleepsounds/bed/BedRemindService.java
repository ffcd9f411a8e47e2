/*
 * Job entry point for the bedtime reminder. It shows a reminder only when the job's trigger time
 * is within ten minutes of now and reminders are enabled. In every case it then starts a
 * background task and reports the job finished.
 */
package calmenix.rainsounds.sleepsounds.bed;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.download.DownloadPrefs;

import brareno.BrareNoScheduler;

import strings.StringDecoder;
import tasks.BackgroundTask;

public class BedRemindService extends JobService {

    @Override
    public final boolean onStartJob(JobParameters params) {
        long triggerTime = params.getExtras().getLong(StringDecoder.decode("", ""));
        DownloadPrefs prefs = DownloadPrefs.getInstance(this);
        boolean isEnabled = DownloadPrefs.enabled;

        // The window spans ten minutes on either side, 600000 ms. A trigger at 22:00 that runs at
        // 22:07 shows the reminder; one that runs at 22:12 does not.
        boolean isInSlot = Math.abs(triggerTime - System.currentTimeMillis()) < 10 * 60 *
                1000L;

        if (isInSlot && isEnabled) {
            BrareNoScheduler.showReminder(this, triggerTime);
        }

        new Thread(new BackgroundTask(this, 1)).start();
        // The job is marked done at once with no reschedule. The started thread keeps running on
        // its own.
        jobFinished(params, false);
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
