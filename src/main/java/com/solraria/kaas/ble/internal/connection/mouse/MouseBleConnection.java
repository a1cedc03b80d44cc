/*
 * Holds the injected RxBleConnection of a Mouse device and reports its type as Mouse through
 * KaasBleConnection.
 */
package com.solraria.kaas.ble.internal.connection.mouse;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Inject;

/** Connection to a Mouse device. */
public class MouseBleConnection implements KaasBleConnection {
    private final RxBleConnection rxBleConnection;

    @Inject
    public MouseBleConnection(RxBleConnection rxBleConnection) {
        this.rxBleConnection = rxBleConnection;
    }

    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.Mouse;
    }
}
