package hu.telvirio.bookrkids.events;

/**
 * Event asking the settings screens to show the login page.
 */
public class ShowLoginEvent {
}
