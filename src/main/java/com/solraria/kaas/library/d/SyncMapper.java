/*
 * Maps each value to a ConnectVehicle step. Kind 0 treats the value as a VirtualKeyPrivate and
 * runs scan-and-connect. Any other kind treats it as a Throwable and runs the connection-error
 * handling. Both use the stored checker and params.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.core.VirtualKeyPrivate;

import io.reactivex.functions.Function;

public final class SyncMapper implements Function {
    // Selects which branch apply() runs
    public final int kind;
    public final ConnectVehicle checker;
    public final ConnectVehicle.Params callable;

    public SyncMapper(ConnectVehicle checker, ConnectVehicle.Params callable, int kind) {
        this.kind = kind;
        this.checker = checker;
        this.callable = callable;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0:
                return ConnectVehicle.invokeScanAndConnect(this.checker, this.callable, (VirtualKeyPrivate) object);
            default:
                return ConnectVehicle.invokeHandleConnectionError(this.checker, this.callable, (Throwable) object);
        }
    }
}
