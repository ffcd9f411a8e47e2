package events;

/** Posted on EventBus when a download has finished: for a mix (selected is true) or a single sound, with its id. */
public final class SoundSelectedEvent {

    public final boolean selected;
    public final int typeId;

    public SoundSelectedEvent(boolean selected, int typeId) {
        this.selected = selected;
        this.typeId = typeId;
    }
}
