/*
 * Bridges the messaging library's listener to EventBus; EventBusRegistry builds one per
 * subscriber.
 */
package hu.renvilio.bookrcore2.eventbus;

import org.greenrobot.eventbus.EventBus;

import lib.messaging.core.client.receiver.MessageListener;

/**
 * Passes every received message unchanged to eventBus.post.
 */
final class EventBusCallbackAdapter implements MessageListener {
    /**
     * Package-visible so EventBusRegistry can unregister the subscriber from this same bus.
     */
    final EventBus eventBus;

    EventBusCallbackAdapter(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onMessage(Object msg) {
        eventBus.post(msg);
    }
}
