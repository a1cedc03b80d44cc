/*
 * Creates a new BLE exception on every call, picked by kind: 0 authentication, 1 scanning too
 * often, 2 disconnected.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.exception.KaaSBleAndroidNTooOftenScanException;
import com.solraria.kaas.library.exception.ble.KaaSBleAuthenticationException;
import com.solraria.kaas.library.exception.ble.KaaSBleDisconnectedException;
import com.solraria.kaas.library.exception.ble.KaaSBleScanDeviceNotFoundException;

import java.util.concurrent.Callable;

public final class ExceptionFactory implements Callable {
    // Selects which exception is created
    public final int kind;

    public ExceptionFactory(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return new KaaSBleAuthenticationException();
            case 1:
                return new KaaSBleAndroidNTooOftenScanException();
            case 2:
                return new KaaSBleDisconnectedException();
            default:
                // Any other kind, including negatives and values above 2, yields the
                // device-not-found exception. The exception is returned as the call's result, not
                // thrown.
                return new KaaSBleScanDeviceNotFoundException();
        }
    }
}
