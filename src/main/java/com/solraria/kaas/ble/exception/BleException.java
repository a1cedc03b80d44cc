package com.solraria.kaas.ble.exception;

/** A failure of the Bluetooth link to the KaaS device. */
public class BleException extends RuntimeException {
    public BleException(String message) {
        super(message);
    }
}
