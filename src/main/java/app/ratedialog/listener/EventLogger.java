/*
 * Two callbacks: one takes an event name, the other a Throwable.
 */
package app.ratedialog.listener;

/** Records what the user did in the rate dialogs ("Show", "Like", "DoNotLike", ...), and a failure to show them. */
public interface EventLogger {
    void onRateSuccess(String event);

    void onRateError(Throwable error);
}
