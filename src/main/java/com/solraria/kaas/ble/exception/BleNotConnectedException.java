package com.solraria.kaas.ble.exception;

/** The operation needs a connected KaaS device. */
public class BleNotConnectedException extends BleException {
    public BleNotConnectedException(String message) {
        super(message);
    }
}
