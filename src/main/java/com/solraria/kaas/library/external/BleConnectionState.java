package com.solraria.kaas.library.external;

/** State of the Bluetooth connection to the KaaS device. */
public enum BleConnectionState {
    CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
}
