package com.solraria.kaas.library.exception.ble;

/** A Bluetooth failure of the SDK; the cause is the underlying Bluetooth error. */
public class KaaSBleException extends RuntimeException {
    public KaaSBleException(String message) {
        super(message);
    }

    public KaaSBleException(Throwable cause) {
        super(cause);
    }
}
