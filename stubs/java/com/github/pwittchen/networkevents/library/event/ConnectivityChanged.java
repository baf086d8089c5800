/*
 * Stand-in for com.github.pwittchen.networkevents.library.event.ConnectivityChanged of pwittchen's
 * networkevents, which no registry serves. Only the members the project calls; posted by
 * lib.messaging.core.client.receiver.MessageReceiver.
 */
package com.github.pwittchen.networkevents.library.event;

import com.github.pwittchen.networkevents.library.ConnectivityStatus;

public final class ConnectivityChanged {
    private final ConnectivityStatus connectivityStatus;

    public ConnectivityChanged(ConnectivityStatus connectivityStatus) {
        this.connectivityStatus = connectivityStatus;
    }

    public ConnectivityStatus getConnectivityStatus() {
        return connectivityStatus;
    }
}
