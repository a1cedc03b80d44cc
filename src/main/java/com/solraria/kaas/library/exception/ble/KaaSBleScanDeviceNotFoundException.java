package com.solraria.kaas.library.exception.ble;

/** The scan ended without finding the KaaS device. */
public class KaaSBleScanDeviceNotFoundException extends KaaSBleException {
    public KaaSBleScanDeviceNotFoundException() {
        super("The KaaS device was not found by the scan");
    }
}
