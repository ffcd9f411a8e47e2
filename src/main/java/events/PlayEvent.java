/*
 * An immutable one-field message whose action is set once in the constructor. The constructor
 * accepts any int, so PLAYING and PAUSED are the values callers pass.
 */
package events;

/** Posted on EventBus when playback starts ({@link #PLAYING}) or pauses or stops ({@link #PAUSED}). */
public final class PlayEvent {

    public static final int PLAYING = 101;
    public static final int PAUSED = 102;

    public final int action;

    public PlayEvent(int action) {
        this.action = action;
    }
}
