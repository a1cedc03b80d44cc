/*
 * Routes one RxJava Function to one of fifteen conversions, picked by an integer fixed at
 * construction, so a single class can act as the mapping step in many reactive chains over
 * sessions, keys, scans, Bluetooth state and connections. Each branch casts its input to the type
 * its target expects and returns that target's result unchanged.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.scan.KaasScanResult;
import com.solraria.kaas.library.external.ConnectionResult;

import io.reactivex.functions.Function;

import java.util.List;

public final class DispatchFunction2 implements Function {
    /**
     * Set once in the constructor and read on every apply call; values 0 to 13 each select their
     * own branch.
     */
    public final int selector;

    public DispatchFunction2(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object obj) {
        // Branches are tested in order; an input of the wrong type for the chosen branch fails
        // with a ClassCastException at the cast.
        if (this.selector == 0) {
            return ((KAAS.SessionRequestData) obj).toSessionRequest();
        }
        if (this.selector == 1) {
            return SessionOperation.publisherOnClosedSession((Boolean) obj);
        }
        if (this.selector == 2) {
            return SessionOperation.singleOnClosedSession((Boolean) obj);
        }
        if (this.selector == 3) {
            return VehicleDataResponseFunction.call((List) obj);
        }
        if (this.selector == 4) {
            return GetVirtualKeysUseCase.emptyKeysOnError((Throwable) obj);
        }
        if (this.selector == 5) {
            return GetVirtualKeysUseCase.flattenKeysSafe((List) obj);
        }
        if (this.selector == 6) {
            return SelectVirtualKeyUseCase.firstValidKeySafe((List) obj);
        }
        if (this.selector == 7) {
            return ScanResultMapper.checkVisibility((KaasScanResult) obj);
        }
        if (this.selector == 8) {
            return ScanResultMapper.mapScanError((Throwable) obj);
        }
        if (this.selector == 9) {
            return BleStateMapper.mapBluetoothState((KaasBleClient.State) obj);
        }
        if (this.selector == 10) {
            return ConnectionOperations.runConnectionSuccess((KaasBleConnection) obj);
        }
        if (this.selector == 11) {
            return ConnectionOperations.runNeverPublisher((ConnectionResult) obj);
        }
        if (this.selector == 12) {
            return DeviceObserver.convertState((KaasBleConnection.BleConnectionState) obj);
        }
        if (this.selector == 13) {
            return ((KaasScanResult) obj).getKaasDevice();
        }
        // Reached for every selector outside 0 to 13, for example 14 or -1, so an out-of-range
        // selector is not rejected here but treated as a device to observe.
        return DeviceObserver.observeDeviceState((KaasDevice) obj);
    }
}
