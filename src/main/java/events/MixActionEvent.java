/*
 * An immutable message that pairs one of four action codes with a mix index. Built with the
 * one-argument constructor, it carries -1 as mixId, which is never a valid list index, so
 * receivers can tell that no mix was named.
 */
package events;

/**
 * Posted on EventBus when a mix changes: {@link #SAVED} (its sounds saved), {@link #CREATED} (a new custom
 * mix), {@link #EDITED} (name or cover changed; mixId is its index in SoundRepository.sounds) or
 * {@link #DELETED}.
 */
public final class MixActionEvent {

    public static final int SAVED = 101;
    public static final int CREATED = 102;
    public static final int EDITED = 103;
    public static final int DELETED = 104;

    public final int action;
    public final int mixId;

    public MixActionEvent(int action) {
        this(action, -1);
    }

    public MixActionEvent(int action, int mixId) {
        this.action = action;
        this.mixId = mixId;
    }
}
