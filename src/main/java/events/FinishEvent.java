/*
 * An immutable one-field message whose action code is fixed when it is built.
 */
package events;

/** Posted on EventBus to close a screen: 1 closes the subscribe guide, 2 the main screen. */
public final class FinishEvent {

    public final int action;

    public FinishEvent(int action) {
        this.action = action;
    }
}
