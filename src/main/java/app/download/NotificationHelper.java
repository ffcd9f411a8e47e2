/*
 * Wraps a Context to create the app's notification channels and to build an ongoing notification
 * that shows a custom RemoteViews layout. The constructor registers two channels through the
 * lazily cached NotificationManager. buildNotification targets CHANNEL_ID on Android O and above
 * and passes no channel below it.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import strings.StringDecoder;
import calmenix.rainsounds.sleepsounds.R;

public final class NotificationHelper extends ContextWrapper {
    public static final String CHANNEL_ID;
    public static final String CHANNEL_ID_ALT;

    public NotificationManager notificationManager;

    static {
        CHANNEL_ID = StringDecoder.decode("", "");
        CHANNEL_ID_ALT = StringDecoder.decode("", "");
    }

    public NotificationHelper(Context context) {
        super(context);
        // Channels exist only from API 26; on older versions nothing is registered and the
        // priority set on the builder applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low-importance channel labelled with the app name and fully shown on the lock
            // screen; registering an id that already exists does not throw.
            NotificationChannel channel = new NotificationChannel(
                    StringDecoder.decode("", ""),
                    context.getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(channel);

            // Second channel that differs from the first only by using IMPORTANCE_HIGH.
            NotificationChannel altChannel = new NotificationChannel(
                    StringDecoder.decode("", ""),
                    context.getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
            );
            altChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(altChannel);
        }
    }

    public NotificationManager getNotificationManager() {
        // Fetched on first use and cached, so the constructor and later calls share one manager.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(StringDecoder.decode("", ""));
        }
        return notificationManager;
    }

    public Notification buildNotification(RemoteViews content, PendingIntent pendingIntent) {
        Notification notification = null;
        // Tapping the sound_notification_layout view fires pendingIntent.
        content.setOnClickPendingIntent(R.id.sound_notification_layout, pendingIntent);

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            // Below O the channel id is ignored, so null is passed.
            builder = new NotificationCompat.Builder(getApplicationContext(), null);
        }

        try {
            builder.setContent(content);
            // From Android 12 the same view serves the collapsed and expanded states inside the
            // system decoration; from 7.0 to 11 only the collapsed custom view is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setCustomContentView(content);
                builder.setCustomBigContentView(content);
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setCustomContentView(content);
            }
            builder.setSmallIcon(R.drawable.pic_ic_notification_icon);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setContent(content);
            // Ongoing and not auto-cancelled, so the notification stays until code removes it.
            builder.setOngoing(true);
            builder.setAutoCancel(false);
            notification = builder.build();
        } catch (Exception e) {
            StringDecoder.decode("", "");
            e.toString();
        }

        return notification;
    }
}
