package events;

/** Posted on EventBus when the bedtime reminder has been saved. */
public final class BedReminderEvent {
}
