/*
 * RxJava Function whose mapping is picked by a kind fixed at construction: 29 numbered kinds plus
 * a default. Each kind casts the input to one expected type and hands it to a constructor, an
 * accessor or a static mapper. One class serves many unrelated chains, covering ECU messages, key
 * pairs, DESFire and TLS payloads, vehicle data, time sync and virtual keys. Each caller's kind
 * must therefore match the value its stream carries.
 */
package com.solraria.kaas.core.security.ecu;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;
import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.security.CipheredDataContainer;
import com.solraria.kaas.core.security.DesfireDataContainer;
import com.solraria.kaas.core.security.DesfireWriteDataRequest;
import com.solraria.kaas.core.security.TlsDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataRequest;
import com.solraria.kaas.core.security.UnencryptedData;
import com.solraria.kaas.core.security.core.AuthenticationResult;
import com.solraria.kaas.core.security.core.EccKeypair;
import com.solraria.kaas.core.security.core.EcuIdentifier;
import com.solraria.kaas.core.security.core.EcuMessagePrivate;
import com.solraria.kaas.core.security.core.EcuResponse;
import com.solraria.kaas.core.security.ecu.auth.AuthStateMapper;
import com.solraria.kaas.core.security.ecu.deviceid.DeviceIdRecovery;
import com.solraria.kaas.core.security.ecu.keystore.StoredKey;
import com.solraria.kaas.core.security.keypair.DeviceKeyPair;
import com.solraria.kaas.library.internal.VirtualKeySelector;
import com.solraria.kaas.library.internal.messaging.EcuMessageMapper;
import com.solraria.kaas.library.internal.messaging.ErrorMapper;
import com.solraria.kaas.library.internal.timesync.TimeSyncManager;
import com.solraria.kaas.library.internal.vehicledata.VehicleDataMapper;

import io.reactivex.functions.Function;

import java.util.List;

public final class EcuMappingFunction implements Function {
    public final int kind;

    public EcuMappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // A kind paired with the wrong input type throws ClassCastException inside apply, so the
        // mistake shows up downstream at run time rather than when the function is built.
        switch (this.kind) {
            case 0:
                return EcuCommandPrivate.mapEcuMessage((EcuMessagePrivate) obj);
            case 1:
                return EcuCommandPrivate.mapIdentifier((EcuIdentifier) obj);
            case 2:
                return EcuCommandPrivate.mapKeyPair((DeviceKeyPair) obj);
            case 3:
                return EcuCommandPrivate.mapCommand((com.solraria.kaas.core.security.core.EcuCommandPrivate) obj);
            case 4:
                return EcuCommandPrivate.mapAuthenticationResult((AuthenticationResult) obj);
            case 5:
                // Kinds 5 and 16 wrap raw bytes in a container, while kinds 8, 9 and 15 read the
                // bytes back out of one.
                return new UnencryptedData((byte[]) obj);
            case 6:
                return EcuCommandPrivate.mapResponse((EcuResponse) obj);
            case 7:
                // Kinds 7, 24 and 28 take a Throwable rather than a value; what each returns
                // depends on the called mapper.
                return DeviceIdRecovery.recover((Throwable) obj);
            case 8:
                return ((CipheredDataContainer) obj).getData();
            case 9:
                return ((DesfireDataContainer) obj).getPayload();
            case 10:
                return AuthStateMapper.toAuthenticationState((AuthenticationResult) obj);
            case 11:
                // Kinds 11 and 14 build DesfireWriteDataRequest and TlsWriteDataRequest objects
                // from raw bytes.
                return DesfireWriteDataRequest.build((byte[]) obj);
            case 12:
                // Kind 12 ends EcuKeypairManager.getKeyPair and kind 13 starts its key-creation
                // path; both go through wrappers that rethrow checked exceptions unchanged.
                return EcuKeypairManager.toKeypairSource((StoredKey) obj);
            case 13:
                return EcuKeypairManager.toKeyCommand((EccKeypair) obj);
            case 14:
                return TlsWriteDataRequest.build((byte[]) obj);
            case 15:
                return ((TlsDataContainer) obj).getPayload();
            case 16:
                return new CipheredDataContainer((byte[]) obj);
            case 17:
                return VehicleDataMapper.listItems((DiscoverVehicleDataResponse) obj);
            case 18:
                // Kinds 18 and 20 make the same call, so both map a VehicleDataResponse the same
                // way.
                return VehicleDataMapper.synthesizeResponse((VehicleDataResponse) obj);
            case 19:
                return VehicleDataMapper.createDataRequest((DiscoverVehicleDataResponse) obj);
            case 20:
                return VehicleDataMapper.synthesizeResponse((VehicleDataResponse) obj);
            case 21:
                // Kinds 21 to 24 cover the TimeSyncManager steps: build the request, convert the
                // response to a result, parse the policy, and handle a failure.
                return TimeSyncManager.buildEcuRequest((RtcSyncPrivate) obj);
            case 22:
                return TimeSyncManager.toSyncResult((Response) obj);
            case 23:
                return TimeSyncManager.parseSyncPolicyFromResponse((Response) obj);
            case 24:
                return TimeSyncManager.handleSyncFailure((Throwable) obj);
            case 25:
                // Kinds 25 and 26 take a raw List, so element types are not checked here, and a
                // wrong element type fails later inside the mapper or downstream.
                return EcuMessageMapper.sortMessages((List) obj);
            case 26:
                return EcuMessageMapper.toIterable((List) obj);
            // This EcuMessagePrivate is the com.solraria.kaas.core one, a different class from
            // the one cast in kind 0.
            case 27:
                return EcuMessageMapper.buildSendRequest((com.solraria.kaas.core.EcuMessagePrivate) obj);
            case 28:
                return ErrorMapper.errorToPublisher((Throwable) obj);
            default:
                // Any kind not listed above, such as 29 or -1, lands here and treats the input as
                // a List handed to VirtualKeySelector.
                return VirtualKeySelector.firstVirtualKey((List) obj);
        }
    }
}
