/*
 * Lazy singleton that logs messages at debug or warning level and exceptions at warning or error
 * level, all under one tag.
 */
package reporting;

import android.util.Log;

/** Error logging of the ad and SDK code: messages and caught exceptions go to the log. */
public final class ErrorReporter {

    public static final String TAG = "ErrorReporter";

    private static ErrorReporter instance;

    private ErrorReporter() {
    }

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void log(String message) {
        // String.valueOf makes a null message appear as the text null.
        Log.d(TAG, String.valueOf(message));
    }

    public void report(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    /** Logs the message that {@code message} holds, with the exception. {@code extra} is unused. */
    public static void report(Throwable throwable, CharSequence message, Object extra) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
