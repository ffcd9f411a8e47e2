/*
 * An immutable one-field message carrying the timer's remaining seconds, fixed when it is built.
 */
package events;

/** Posted on EventBus by the sleep timer with the seconds left; 0 or less means no timer is running. */
public final class TimerEvent {

    public final int seconds;

    public TimerEvent(int seconds) {
        this.seconds = seconds;
    }
}
