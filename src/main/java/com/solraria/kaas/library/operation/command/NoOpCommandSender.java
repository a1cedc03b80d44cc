/*
 * Supplies a CommandSender whose send reports success without doing anything. It also has a helper
 * that passes a virtual key on only while the key's BLE device is known and connected.
 */
package com.solraria.kaas.library.operation.command;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.exception.ble.KaaSBleNotConnectedException;
import com.solraria.kaas.library.external.CommandResult;
import com.solraria.kaas.library.internal.command.CommandSender;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class NoOpCommandSender implements CommandSender {
    @Override // com.solraria.kaas.library.internal.command.CommandSender
    public final Single<CommandResult> send(int opcode, byte[] data) {
        // opcode and data are ignored; every call yields the same SUCCESSFUL result.
        return Single.just(CommandResult.SUCCESSFUL);
    }

    public static Single<VirtualKeyPrivate> checkConnected(KaasBleClient client, VirtualKeyPrivate vkp) {
        KaasDevice device = client.getKaasDevice(vkp.getBluetoothName());
        // A device the client does not know counts as not connected, so both cases fail with
        // KaaSBleNotConnectedException rather than a NullPointerException.
        if (device == null || !device.getConnectionState().isConnected()) {
            return Single.error(new KaaSBleNotConnectedException());
        }
        return Single.just(vkp);
    }

    public static Function<VirtualKeyPrivate, Single<VirtualKeyPrivate>> connectionCheckFunction(KaasBleClient client) {
        // Wraps checkConnected for use in a flatMap, reading the device state each time it is
        // applied.
        return vkp -> checkConnected(client, vkp);
    }
}
