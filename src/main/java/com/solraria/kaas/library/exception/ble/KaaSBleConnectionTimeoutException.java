package com.solraria.kaas.library.exception.ble;

/** The connection to the KaaS device did not complete in time. */
public class KaaSBleConnectionTimeoutException extends KaaSBleException {
    public KaaSBleConnectionTimeoutException(long timeout) {
        super("No connection to the KaaS device within " + timeout);
    }
}
