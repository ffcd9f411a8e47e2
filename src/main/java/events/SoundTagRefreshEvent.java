package events;

/** Posted on EventBus when the premium state may have changed, so the premium and download tags are redrawn. */
public final class SoundTagRefreshEvent {
}
