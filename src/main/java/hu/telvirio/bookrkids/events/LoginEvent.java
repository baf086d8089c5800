package hu.telvirio.bookrkids.events;

/**
 * Event whenever a user logged in.
 */
public class LoginEvent {
}
