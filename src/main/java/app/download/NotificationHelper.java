package app.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.widget.RemoteViews;

import c0.q_2;
import c0.r_2;

import util.StringDecoder;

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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    StringDecoder.decode("", ""),
                    context.getResources().getString(2131755331),
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(channel);

            NotificationChannel altChannel = new NotificationChannel(
                    StringDecoder.decode("", ""),
                    context.getResources().getString(2131755331),
                    NotificationManager.IMPORTANCE_HIGH
            );
            altChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(altChannel);
        }
    }

    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(StringDecoder.decode("", ""));
        }
        return notificationManager;
    }

    public Notification buildNotification(RemoteViews content, PendingIntent pendingIntent) {
        Notification notification = null;
        content.setOnClickPendingIntent(R.id.sound_notification_layout, pendingIntent);

        q_2 builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new q_2(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new q_2(getApplicationContext(), null);
        }

        try {
            builder.q.contentView = content;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.m = content;
                builder.n = content;
                builder.e(new r_2());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.m = content;
            }
            builder.q.icon = R.drawable.pic_ic_notification_icon;
            builder.h = 2;
            builder.q.contentView = content;
            builder.q.flags |= Notification.FLAG_ONGOING_EVENT;
            builder.d(false);
            notification = builder.a();
        } catch (Exception e) {
            StringDecoder.decode("", "");
            e.toString();
        }

        return notification;
    }
}
