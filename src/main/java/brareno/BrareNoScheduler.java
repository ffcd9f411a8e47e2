/*
 * Turns a target time into a one-shot JobScheduler job run by BedRemindService, and builds the
 * custom-layout reminder notification that opens MainActivity when tapped. Both methods are static
 * and share the decoded extra keys set up in the static block.
 */
package brareno;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.widget.RemoteViews;

import app.download.NotificationHelper;
import androidx.core.app.NotificationCompat;
import strings.StringDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.bed.BedRemindService;

/**
 * Schedules reminder jobs via JobScheduler and displays the bed time
 * reminder notification.
 */
public final class BrareNoScheduler {
    public static final String EXTRA_TIME;
    public static final String EXTRA_SOURCE;

    static {
        StringDecoder.decode("", "");
        // Extra keys are decoded once when the class loads and shared by scheduling and the
        // notification intent.
        EXTRA_TIME = StringDecoder.decode("", "");
        EXTRA_SOURCE = StringDecoder.decode("", "");
    }

    /**
     * Schedule a reminder job for the provided timestamp in milliseconds.
     *
     * @param context Context to access {@link android.app.job.JobScheduler}
     * @param timeMillis Target time in millis since epoch
     */
    public static void scheduleReminder(Context context, long timeMillis) {
        long delay = timeMillis - System.currentTimeMillis();
        StringDecoder.decode("", "");
        // A target at or before now is dropped without scheduling; for example a target equal to
        // the current time gives a delay of 0 and returns.
        if (delay <= 0) {
            return;
        }

        final ComponentName component = new ComponentName(context, BedRemindService.class);
        final PersistableBundle extras = new PersistableBundle();
        extras.putLong(EXTRA_TIME, timeMillis);
        // Job id 10 is fixed, so scheduling again replaces any pending job with that id; the job
        // waits at least delay milliseconds and carries the target time under EXTRA_TIME.
        JobInfo.Builder builder = new JobInfo.Builder(10, component)
                .setMinimumLatency(delay)
                .setExtras(extras);

        JobScheduler js = (JobScheduler) context.getSystemService(StringDecoder.decode("", ""));
        // If the system service lookup returns null, nothing is scheduled and no error is
        // reported.
        if (js != null) {
            js.schedule(builder.build());
        }
    }

    /**
     * Display the bed time reminder notification.
     */
    public static void showReminder(Context context, long timeMillis) {
        Date date = new Date(timeMillis);
        // SimpleDateFormat uses the device's default locale and time zone to render the time.
        String timeString = new SimpleDateFormat(StringDecoder.decode("", "")).format(date);

        RemoteViews cv = new RemoteViews(context.getPackageName(), R.layout.layout_notification_bed);
        cv.setTextViewText(R.id.tv_bed_time, timeString);
        cv.setTextViewText(R.id.tv_bed_remind, context.getResources().getString(2131755061));
        cv.setTextViewText(R.id.tv_bed_remind_hint, context.getResources().getString(2131755149));

        Intent mainIntent = new Intent(context, MainActivity.class);
        // Marks the launch with source 1 under EXTRA_SOURCE and restricts the intent to a single
        // package.
        mainIntent.putExtra(EXTRA_SOURCE, 1);
        mainIntent.setPackage(StringDecoder.decode("", ""));
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on; FLAG_UPDATE_CURRENT
        // replaces the extras of an existing pending intent with request code 0.
        PendingIntent mainClick = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationHelper notificationHelper = new NotificationHelper(context);
        cv.setOnClickPendingIntent(R.id.sound_notification_layout, mainClick);
        NotificationCompat.Builder builder;
        // From Android 8 a channel id is required; older versions take no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(notificationHelper.getApplicationContext(), NotificationHelper.CHANNEL_ID_ALT);
        } else {
            builder = new NotificationCompat.Builder(notificationHelper.getApplicationContext(), null);
        }
        builder.setContent(cv);

        // On Android 12 and later the same layout also fills the expanded view inside the system
        // decorated frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setCustomContentView(cv);
            builder.setCustomBigContentView(cv);
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        } else {
            builder.setCustomContentView(cv);
        }
        builder.setSmallIcon(R.drawable.pic_ic_notification_icon);
        // Priority affects only versions before Android 8; later the channel's importance governs.
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setOngoing(false);
        // Not ongoing and auto-cancelled, so a tap both opens the app and dismisses the
        // notification.
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        Notification notification = builder.build();
        // The fixed id 2023 makes each new reminder replace the one already shown.
        notificationHelper.getNotificationManager().notify(2023, notification);
    }
}
