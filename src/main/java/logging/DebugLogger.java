/*
 * Every method is static and writes under one fixed tag, so the three instance aliases only serve
 * callers that refer to them. log and debug both write at debug level, info at info level.
 */
package logging;

import android.util.Log;

/** Writes the app's debug messages to the log. One instance; callers reach it as INSTANCE, logger or instance. */
public final class DebugLogger {

    public static final String TAG = "DebugLogger";

    public static final DebugLogger INSTANCE = new DebugLogger();
    public static final DebugLogger logger = INSTANCE;
    public static final DebugLogger instance = INSTANCE;

    private DebugLogger() {
    }

    public static void log(String message) {
        // String.valueOf writes a null message as the text null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
