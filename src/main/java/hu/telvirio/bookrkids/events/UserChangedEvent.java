package hu.telvirio.bookrkids.events;

/**
 * Event whenever the user's data changed, after logout or registration.
 */
public class UserChangedEvent {
}
