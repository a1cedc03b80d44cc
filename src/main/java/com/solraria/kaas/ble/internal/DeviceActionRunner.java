/*
 * RxJava Action that runs one of two logging hooks on KaasDeviceImpl: case 0 runs the completed
 * hook, and any other case number runs the finalized hook.
 */
package com.solraria.kaas.ble.internal;

import io.reactivex.functions.Action;

public final class DeviceActionRunner implements Action {
    public final int opcode;

    public DeviceActionRunner(int opcode) {
        this.opcode = opcode;
    }

    public final void run() {
        switch (this.opcode) {
            case 0:
                KaasDeviceImpl.logMainStateCompleted();
                return;
            default:
                KaasDeviceImpl.logMainStateFinalized();
                return;
        }
    }
}
