/*
 * Stand-in for com.github.pwittchen.networkevents.library.ConnectivityStatus of pwittchen's
 * networkevents, which no registry serves. Only the constants the project uses.
 */
package com.github.pwittchen.networkevents.library;

public enum ConnectivityStatus {
    UNKNOWN,
    WIFI_CONNECTED,
    MOBILE_CONNECTED,
    OFFLINE
}
