/*
 * RxJava Function that holds two captured values and passes the emitted value as a third argument
 * to a static KaasDeviceImpl method. Case 0 builds a connection component from a component
 * builder, the connection and the detected device type. Any other case number runs the
 * authentication flow with a controller, a state relay and the emitted connection.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.ConnectionComponent;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.functions.Function;

public final class DeviceBiFunction implements Function {
    public final Object first;
    public final int opcode;
    public final Object second;

    /**
     * Takes the case number first, then the two values in the order they are passed on. Casts
     * happen only in apply, so wrong types fail there.
     */
    public DeviceBiFunction(int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    public final Object apply(Object obj) {
        switch (this.opcode) {
            case 0:
                return KaasDeviceImpl.createComponentFor((ConnectionComponent.Builder) this.first, (RxBleConnection) this.second, (KaasDevice.Type) obj);
            default:
                return KaasDeviceImpl.performAuthenticationFlow((AuthenticationController) this.first, (BehaviorRelay) this.second, (KaasBleConnection) obj);
        }
    }
}
