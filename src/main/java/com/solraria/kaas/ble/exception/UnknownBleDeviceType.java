package com.solraria.kaas.ble.exception;

/** The scanned device is of no known KaaS device type. */
public class UnknownBleDeviceType extends BleException {
    public UnknownBleDeviceType(String message) {
        super(message);
    }
}
