package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.scan.KaasScanResult;
import com.solraria.kaas.library.external.ConnectionResult;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * One Function for many unrelated mappings, chosen by selector. Callers depend on the numbers,
 * such as 4 and 5 in GetVirtualKeysUseCase and 6 in SelectVirtualKeyUseCase, so renumbering
 * changes their behaviour.
 */
public final class DispatchFunction2 implements Function {
    public final int selector;

    public DispatchFunction2(int i) {
        this.selector = i;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be the type that the selector's branch casts to, or apply throws
        // ClassCastException.
        int i = this.selector;
        if (i == 0) {
            return ((KAAS.SessionRequestData) obj).toSessionRequest();
        }
        if (i == 1) {
            return SessionOperation.publisherOnClosedSession((Boolean) obj);
        }
        if (i == 2) {
            return SessionOperation.singleOnClosedSession((Boolean) obj);
        }
        if (i == 3) {
            return VehicleDataResponseFunction.call((List) obj);
        }
        if (i == 4) {
            return GetVirtualKeysUseCase.emptyKeysOnError((Throwable) obj);
        }
        if (i == 5) {
            return GetVirtualKeysUseCase.flattenKeysSafe((List) obj);
        }
        if (i == 6) {
            return SelectVirtualKeyUseCase.firstValidKeySafe((List) obj);
        }
        if (i == 7) {
            return ScanResultMapper.checkVisibility((KaasScanResult) obj);
        }
        if (i == 8) {
            return ScanResultMapper.mapScanError((Throwable) obj);
        }
        if (i == 9) {
            return BleStateMapper.mapBluetoothState((KaasBleClient.State) obj);
        }
        if (i == 10) {
            return ConnectionOperations.runConnectionSuccess((KaasBleConnection) obj);
        }
        if (i == 11) {
            return ConnectionOperations.runNeverPublisher((ConnectionResult) obj);
        }
        if (i == 12) {
            return DeviceObserver.convertState((KaasBleConnection.BleConnectionState) obj);
        }
        if (i == 13) {
            return ((KaasScanResult) obj).getKaasDevice();
        }
        // Any selector outside 0 to 13 ends here.
        return DeviceObserver.observeDeviceState((KaasDevice) obj);
    }
}
