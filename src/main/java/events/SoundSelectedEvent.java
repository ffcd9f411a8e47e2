/*
 * Immutable: id names a mix when isMix is true and a single sound otherwise, so read isMix before
 * using id.
 */
package events;

/** Posted on EventBus when a download has finished: for a mix (isMix is true) or a single sound, with its id. */
public final class SoundSelectedEvent {

    public final boolean isMix;
    public final int id;

    public SoundSelectedEvent(boolean isMix, int id) {
        this.isMix = isMix;
        this.id = id;
    }
}
