package navigation;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics calls. Every log, track, navigate and show variant records the given event in
 * Firebase Analytics; the screens name them differently, they all do the same. showToast and showError
 * show the text in a toast.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /** Records event in Firebase Analytics. */
    public static void logEvent(Context context, String event) {
        if (context == null) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
    }

    /** Shows text in a short toast. */
    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The same as {@link #showToast}. */
    public static void showError(Context context, String text) {
        showToast(context, text);
    }

    /** The same as {@link #logEvent}. */
    public static void logAction(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void logError(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void logScreen(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void logScreenEvent(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void logAdEvent(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void logHiddenSoundsEvent(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void logSoundsEvent(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void logDebug(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void track(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void trackEvent(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void trackPlay(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void trackPremium(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void trackScreen(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void navigate(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void navigateTo(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void setup(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void show(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void showMessage(Context context, String event) {
        logEvent(context, event);
    }

    /** The same as {@link #logEvent}. */
    public static void openLink(Context context, String event) {
        logEvent(context, event);
    }
}
