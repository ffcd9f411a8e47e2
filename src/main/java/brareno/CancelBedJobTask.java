/*
 * Runnable that clears this app's JobScheduler jobs and then schedules one reminder for the stored
 * target time, so only the newest reminder stays pending.
 */
package brareno;

import android.app.job.JobScheduler;
import android.content.Context;

import strings.StringDecoder;
public final class CancelBedJobTask implements Runnable {
    public final Context context;
    public final long timeMillis;

    public CancelBedJobTask(Context context, long timeMillis) {
        this.context = context;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        JobScheduler js = (JobScheduler) context.getSystemService(StringDecoder.decode("", ""));
        if (js != null) {
            // cancelAll removes every job this app has scheduled, not only the reminder job with
            // id 10.
            js.cancelAll();
        }

        // Runs even when the lookup above returned null; a target time in the past schedules
        // nothing.
        BrareNoScheduler.scheduleReminder(context, timeMillis);
    }
}
