/*
 * RxJava Action holding a case number and two captured values. Case 0 passes the connection and an
 * ObservableEmitter to KaasDeviceImpl.emitConnection. Any other case number calls
 * onConnectionClosed on the stored device, with the config as the argument.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasDeviceConfig;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Action;

public final class DeviceEmitterAction implements Action {
    public final Object argument;
    public final int opcode;
    public final Object target;

    /**
     * In case 0 the target is the emitter and the argument is the connection, which is the reverse
     * of how the default case uses them.
     */
    public DeviceEmitterAction(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    public final void run() {
        switch (this.opcode) {
            case 0:
                KaasDeviceImpl.emitConnection((RxBleConnection) this.argument, (ObservableEmitter) this.target);
                return;
            default:
                ((KaasDeviceImpl) this.target).onConnectionClosed((KaasDeviceConfig) this.argument);
                return;
        }
    }
}
