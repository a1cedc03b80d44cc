/*
 * BLE exception for actions attempted while the SDK has no device connection, built with either a
 * fixed message or a wrapped cause.
 */
package com.solraria.kaas.library.exception.ble;

public class KaaSBleNotConnectedException extends KaaSBleException {

    private static final String ERROR_DEVICE_NOT_CONNECTED = "This action can not be performed as the KaaS SDK is not connected to the KaaS device";

    public KaaSBleNotConnectedException() {
        super(ERROR_DEVICE_NOT_CONNECTED);
    }

    public KaaSBleNotConnectedException(Throwable cause) {
        super(cause);
    }
}
