/*
 * Wraps the start of the Google Mobile Ads SDK in a three-state flag shared by the whole process,
 * and adds muting and paid-event logging.
 */
package admob;

import android.content.Context;
import android.util.Log;

import sdk.AdEvent;
import sdk.MobileAds;

/** The app's side of the Google Mobile Ads SDK (AdMob and Ad Manager): start, mute, paid events. */
public final class AdmobHelper {
    public static final String TAG = "AdmobHelper";

    private static final int NOT_STARTED = 0;
    private static final int STARTING = 1;
    private static final int READY = 2;

    private static int state = NOT_STARTED;

    private AdmobHelper() {
    }

    /**
     * Starts the SDK once. The listener hears true when the SDK is ready (at once if it already is), and
     * false when a start is still running: a load then fails and its waterfall goes on.
     */
    public static void initialize(Context context, InitListener listener) {
        // A second call during a start sees STARTING and hears false at once. It is not called
        // again when the start ends; only the first caller's listener hears true.
        if (state == READY) {
            listener.onInitialized(true);
        } else if (state == STARTING) {
            listener.onInitialized(false);
        } else {
            // Set before the SDK call, so a call that arrives meanwhile sees STARTING.
            state = STARTING;
            MobileAds.initialize(context.getApplicationContext(), () -> {
                state = READY;
                listener.onInitialized(true);
            });
        }
    }

    public static void setMuted(Context context, boolean muted) {
        // The context is not read; muting applies to the whole app.
        MobileAds.setAppMuted(muted);
    }

    /** The next load starts the SDK again. */
    public static void resetSdk() {
        // Only the flag changes. A start that is still running still sets READY when it completes.
        state = NOT_STARTED;
    }

    /** A paid event of an ad: its value with the unit, response, adapter and size (or placement). */
    public static void reportEvent(Context context, AdEvent value, String adUnitId, String responseId,
                                   String name, String sizeOrPlacement) {
        // A null event is logged as 0 with an empty currency.
        Log.i(TAG, "paid " + (value == null ? 0 : value.valueMicros) + " " + (value == null ? "" : value.currencyCode)
                + " unit=" + adUnitId + " response=" + responseId + " " + name + " " + sizeOrPlacement);
    }
}
