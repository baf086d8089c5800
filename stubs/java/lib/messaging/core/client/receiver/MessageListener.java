/*
 * Stand-in for the library the code names lib.messaging.core.client.receiver: no served library is
 * known under this name. The project uses it to receive connectivity changes as networkevents'
 * ConnectivityChanged events. Only the members the project calls.
 */
package lib.messaging.core.client.receiver;

public interface MessageListener {
    void onMessage(Object msg);
}
