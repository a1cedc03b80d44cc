/*
 * Guards an RxJava chain on a BLE link. checkConnectedFunction returns a Function that looks up
 * the device by the key's Bluetooth name. It passes the key on unchanged only when that device
 * exists and reports a connected state.
 */
package com.solraria.kaas.library.task.connection;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.exception.ble.KaaSBleNotConnectedException;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class ConnectionChecker {
    private static Single<VirtualKeyPrivate> checkConnected(KaasBleClient bleClient, VirtualKeyPrivate virtualKeyPrivate) {
        KaasDevice kaasDevice = bleClient.getKaasDevice(virtualKeyPrivate.getBluetoothName());
        // An unknown device and a known but unconnected device both give the same
        // KaaSBleNotConnectedException. It comes back as a Single error, not a thrown exception,
        // so it reaches the subscriber's error path.
        if (kaasDevice == null || !kaasDevice.getConnectionState().isConnected()) {
            return Single.error(new KaaSBleNotConnectedException());
        }
        return Single.just(virtualKeyPrivate);
    }

    public static Function<VirtualKeyPrivate, Single<VirtualKeyPrivate>> checkConnectedFunction(KaasBleClient bleClient) {
        // The lambda captures the given client, so every application of the returned function
        // checks against that one client.
        return (vkp) -> ConnectionChecker.checkConnected(bleClient, vkp);
    }
}
