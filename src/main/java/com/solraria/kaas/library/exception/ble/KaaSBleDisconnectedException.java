package com.solraria.kaas.library.exception.ble;

/** The link to the KaaS device was lost. */
public class KaaSBleDisconnectedException extends KaaSBleException {
    public KaaSBleDisconnectedException() {
        super("The KaaS device disconnected");
    }
}
