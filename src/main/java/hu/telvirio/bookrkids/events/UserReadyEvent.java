package hu.telvirio.bookrkids.events;

/**
 * Event when the user is ready after a sync.
 */
public class UserReadyEvent {
}
