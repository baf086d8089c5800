package hu.telvirio.bookrkids.events;

/**
 * Event whenever the connectivity changes.
 */
public class ConnectivityChangedEvent {
}
