/*
 * Posts the listener to the decor view's queue, so it runs on the UI thread after work already
 * queued there, such as a pending layout.
 */
package ready;

import android.app.Activity;

/** Tells a listener, on the UI thread, once an activity's window is laid out (a banner is sized to it). */
public final class ReadyNotifier {
    public interface Listener {
        void onReady();
    }

    private ReadyNotifier() {
    }

    public static void notifyWhenReady(Activity activity, Listener listener) {
        activity.getWindow().getDecorView().post(listener::onReady);
    }
}
