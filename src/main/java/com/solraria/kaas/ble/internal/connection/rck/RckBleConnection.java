/*
 * Holds the injected RxBleConnection of a first-generation remote cloud key and reports its type
 * as RemoteCloudKey through KaasBleConnection. The type is fixed by the class and does not depend
 * on the connection.
 */
package com.solraria.kaas.ble.internal.connection.rck;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Inject;

/** Connection to a first-generation remote cloud key device. */
public class RckBleConnection implements KaasBleConnection {
    private final RxBleConnection rxBleConnection;

    @Inject
    public RckBleConnection(RxBleConnection rxBleConnection) {
        this.rxBleConnection = rxBleConnection;
    }

    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.RemoteCloudKey;
    }
}
