package hu.telvirio.bookrkids.events;

/**
 * Event when a book could not be synced.
 */
public class BookSyncErrorEvent {
}
