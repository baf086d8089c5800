package hu.telvirio.bookrkids.events;

/**
 * Event when the sync popup should be shown.
 */
public class SyncPopupNeededEvent {
}
