/*
 * RxJava Consumer that forwards each emitted state to a captured KaasDeviceImpl. Case 0 passes a
 * raw RxBle connection state to notifyDeviceConnectionChanged. Any other case number passes the
 * library's own BleConnectionState to onMainStateChanged.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasBleConnection;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.functions.Consumer;

public final class DeviceStateConsumer implements Consumer {
    public final int opcode;
    public final KaasDeviceImpl device;

    /**
     * Device comes first and case number second, which is the reverse of DeviceBiFunction.
     */
    public DeviceStateConsumer(KaasDeviceImpl device, int opcode) {
        this.opcode = opcode;
        this.device = device;
    }

    public final void accept(Object obj) {
        switch (this.opcode) {
            case 0:
                this.device.notifyDeviceConnectionChanged((RxBleConnection.RxBleConnectionState) obj);
                return;
            default:
                this.device.onMainStateChanged((KaasBleConnection.BleConnectionState) obj);
                return;
        }
    }
}
