package hu.telvirio.bookrkids.events;

/**
 * Event whenever a purchase went through.
 */
public class PurchaseEvent {
}
