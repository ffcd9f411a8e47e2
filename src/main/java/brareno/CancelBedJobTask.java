package brareno;

import android.app.job.JobScheduler;
import android.content.Context;

import strings.StringDecoder;
public final class CancelBedJobTask implements Runnable {
    public final Context context;
    public final long delayMillis;

    public CancelBedJobTask(Context context, long delayMillis) {
        this.context = context;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        JobScheduler js = (JobScheduler) context.getSystemService(StringDecoder.decode("", ""));
        if (js != null) {
            js.cancelAll();
        }

        BrareNoScheduler.scheduleReminder(context, delayMillis);
    }
}
