package hu.telvirio.bookrkids.events;

/**
 * Event whenever a subscription was made.
 */
public class SubscribeEvent {
}
