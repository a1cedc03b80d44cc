package com.solraria.kaas.ble.exception;

/** The KaaS device refused the Bluetooth authentication. */
public class BleAuthenticationException extends BleException {
    public BleAuthenticationException(String message) {
        super(message);
    }
}
