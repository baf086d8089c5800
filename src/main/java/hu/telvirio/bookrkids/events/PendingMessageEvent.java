package hu.telvirio.bookrkids.events;

/**
 * Event when a message is pending after a sync.
 */
public class PendingMessageEvent {
}
