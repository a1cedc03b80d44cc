package com.solraria.kaas.library.exception.ble;

/** The KaaS device's clock could not be synchronised. */
public class KaaSBleTimeSyncException extends KaaSBleException {
    public KaaSBleTimeSyncException() {
        super("The time of the KaaS device could not be synchronised");
    }
}
