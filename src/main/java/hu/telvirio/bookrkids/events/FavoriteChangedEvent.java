package hu.telvirio.bookrkids.events;

/**
 * Event which denotes when a user modified the favorite book collection.
 */
public class FavoriteChangedEvent {
}
