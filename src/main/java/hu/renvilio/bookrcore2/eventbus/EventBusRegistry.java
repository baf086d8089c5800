/*
 * Ties each subscriber object to both EventBus and a running MessageReceiver. register subscribes
 * it to the default bus and starts a receiver whose adapter posts incoming messages to that bus;
 * unregister reverses both steps. The map key is the subscriber itself, so its equals and hashCode
 * decide what counts as the same subscriber.
 */
package hu.renvilio.bookrcore2.eventbus;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import org.greenrobot.eventbus.EventBus;

import lib.messaging.core.client.receiver.MessageListener;
import lib.messaging.core.client.receiver.MessageReceiver;

import java.util.HashMap;

public class EventBusRegistry {
    private Application application;
    private HashMap<Object, Pair<MessageReceiver, MessageListener>> subscribers = new HashMap<>();

    public EventBusRegistry(@NonNull Application application) {
        this.application = application;
    }

    public void register(Object o) {
        // A second register for the same object is ignored, so it is not subscribed or given a
        // receiver twice.
        if (!subscribers.containsKey(o)) {
            EventBus eventBus = EventBus.getDefault();
            EventBusCallbackAdapter adapter = new EventBusCallbackAdapter(eventBus);
            adapter.eventBus.register(o);

            MessageReceiver receiver = new MessageReceiver(application, adapter);
            receiver.start();

            subscribers.put(o, new Pair<>(receiver, adapter));
        }
    }

    public void unregister(Object o) {
        // Unregistering an object that was never registered does nothing.
        if (subscribers.containsKey(o)) {
            Pair<MessageReceiver, MessageListener> pair = subscribers.get(o);
            ((EventBusCallbackAdapter) pair.second).eventBus.unregister(o);
            pair.first.stop();

            subscribers.remove(o);
        }
    }
}
