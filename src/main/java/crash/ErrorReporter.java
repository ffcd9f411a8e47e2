/*
 * Lazily created singleton over android.util.Log under one tag. log writes at info level, and the
 * three exception methods all end in recordException, which logs at error level with the stack
 * trace.
 */
package crash;

import android.util.Log;

/** Crash reporting: keeps breadcrumbs and non-fatal errors in the log. */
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

    /** A breadcrumb message. */
    public void log(String message) {
        // String.valueOf turns a null message into the text "null" rather than passing null to
        // Log.
        Log.i(TAG, String.valueOf(message));
    }

    /** A non-fatal error. */
    public void recordException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }

    /** The same as {@link #recordException}. */
    public void record(Throwable throwable) {
        recordException(throwable);
    }

    /** The same as {@link #recordException}. */
    public void report(Throwable throwable) {
        recordException(throwable);
    }
}
