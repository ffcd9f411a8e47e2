/*
 * Makes the application's base context return the real NotificationManager for the name
 * NotificationHelper asks for, so code that looks the manager up by that name gets one in
 * Robolectric tests.
 */
package calmenix.rainsounds.sleepsounds;

import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * NotificationHelper asks for the notification manager under a hidden, here blank, service name: the host
 * answers that name with the manager, or SoundService and the bedtime notice cannot start at all.
 */
public final class HiddenServiceName {
    private HiddenServiceName() {
    }

    public static NotificationManager answerWithNotifications(Context context) {
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // The manager is registered on the shadow of the application's base context, not on the
        // given context. The same manager is returned so callers can inspect what gets posted.
        ShadowContextImpl base = Shadow.extract(((android.app.Application) context.getApplicationContext()).getBaseContext());
        base.setSystemService("", notifications);
        return notifications;
    }
}
