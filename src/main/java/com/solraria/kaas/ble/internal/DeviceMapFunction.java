/*
 * Stateless RxJava Function that maps each emitted value through one static KaasDeviceImpl call.
 * Case 0 detects the device type from discovered services, case 1 converts an RxBle connection
 * state, and any other case number requests high priority on a connection.
 */
package com.solraria.kaas.ble.internal;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDeviceServices;

import io.reactivex.functions.Function;

public final class DeviceMapFunction implements Function {
    public final int opcode;

    public DeviceMapFunction(int opcode) {
        this.opcode = opcode;
    }

    public final Object apply(Object obj) {
        switch (this.opcode) {
            case 0:
                return KaasDeviceImpl.detectKaasType((RxBleDeviceServices) obj);
            case 1:
                return KaasDeviceImpl.mapToBleConnectionState((RxBleConnection.RxBleConnectionState) obj);
            default:
                return KaasDeviceImpl.requestHighPriority((RxBleConnection) obj);
        }
    }
}
