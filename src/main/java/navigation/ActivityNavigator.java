/*
 * Static helpers that log a Firebase Analytics event or show a short toast. Both return quietly
 * when the context is null.
 */
package navigation;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics calls: logEvent records the given event in Firebase Analytics, showToast shows
 * a text in a toast.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /** Records event in Firebase Analytics. */
    public static void logEvent(Context context, String event) {
        if (context == null) {
            return;
        }
        // Events are logged by name alone, with no parameters.
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
    }

    /** Shows text in a short toast. */
    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
