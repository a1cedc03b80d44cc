/*
 * Routes a single RxJava Function type to many calls across the BLE, repository, security and
 * time-sync layers, so a stream stage can map each emitted value through a call bound to a fixed
 * object. The constructor stores that object and a case number. apply casts both the stored object
 * and the emitted value to the types that case needs, then forwards them. Cases 0 to 24 each name
 * one call, and any other number uses the default branch. The casts are unchecked, so a stored
 * object or emitted value of the wrong type throws ClassCastException only when apply runs.
 */
package com.solraria.kaas.ble;

import com.solraria.kaas.ble.internal.KaasDeviceImpl;
import com.solraria.kaas.ble.internal.KaasDeviceProvider;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.NotificationTransferOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.ReadTransferOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;
import com.solraria.kaas.core.repository.data.remote.EcuMessageApi;
import com.solraria.kaas.core.repository.data.remote.VirtualKeyApi;
import com.solraria.kaas.core.repository.data.remote.VirtualKeyResponses;
import com.solraria.kaas.core.repository.entity.a.EcuMessagePrivate;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.NetworkErrorMapper;
import com.solraria.kaas.core.repository.net.internet.InternetConnectionState;
import com.solraria.kaas.core.repository.net.e.EcuCommandPrivate;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.GetRtcSyncJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.core.security.DesfireCommunication;
import com.solraria.kaas.core.security.DesfireWriteDataRequest;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsWriteDataRequest;
import com.solraria.kaas.core.security.channel.desfire.DesfireChannel;
import com.solraria.kaas.core.security.channel.tls.TlsChannel;
import com.solraria.kaas.core.security.session.SecureSession;
import com.solraria.kaas.library.device.connection.DeviceConnector;
import com.solraria.kaas.library.internal.operations.CommandSender;
import com.solraria.kaas.library.internal.timesync.TimeSyncManager;
import com.solraria.kaas.library.internal.operations.timesync.TimeSyncTask;
import com.briraren.app.core.net.APIException;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.scan.ScanResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function0;

// Shared Function implementation; the opcode selects which mapping is applied to the captured target.
public final class ApplyDispatcher implements Function {
    /**
     * Fixed when the object is built. Values 0 to 24 pick a named case, and anything else, such as
     * 25 or -1, reaches the default branch.
     */
    public final int opcode;
    /**
     * Either the receiver of an instance call (cases 10, 12, 15, 19, 21, 22) or the first argument
     * of a static call. Its expected type changes with the case: a KaasDeviceProvider for 0, a
     * List for 7, a Throwable for 14.
     */
    public final Object target;

    /**
     * Arguments come in the order target, then case number. DeviceBiFunction and
     * DeviceEmitterAction take the number first, so callers must not mix them up.
     */
    public ApplyDispatcher(Object target, int i) {
        this.opcode = i;
        this.target = target;
    }

    /**
     * A null emitted value passes any cast and reaches the callee unchanged. A null target breaks
     * only the instance-call cases, where the call on target throws NullPointerException.
     */
    public final Object apply(Object obj) {
        switch (this.opcode) {
            case 0:
                return KaasBleClientImpl.mapToKaasDevice((KaasDeviceProvider) this.target, (ScanResult) obj);
            case 1:
                return KaasDeviceImpl.handleConnectionError((KaasDeviceImpl) this.target, (Throwable) obj);
            case 2:
                return KaasDeviceImpl.applyMaxMtuRequest((KaasDeviceConfig) this.target, (RxBleConnection) obj);
            case 3:
                // The emitted Integer is passed alongside the stored connection; what is returned
                // is decided by passThroughConnection.
                return KaasDeviceImpl.passThroughConnection((RxBleConnection) this.target, (Integer) obj);
            case 4:
                return KaasDeviceImpl.onAuthenticationResult((KaasBleConnection) this.target, (AuthenticationController.AuthenticationState) obj);
            case 5:
                return NotificationTransferOperation.continueOperation((NotificationTransferOperation) this.target, (Boolean) obj);
            case 6:
                return ReadTransferOperation.handleResponse((ReadTransferOperation) this.target, (SegResponse) obj);
            case 7:
                // The stored object is the List and the emitted value is the API, which reverses
                // the usual order where the stored object is the receiver.
                return EcuMessageDataRepository.getEcuMessagesByList((List) this.target, (EcuMessageApi) obj);
            case 8:
                return VirtualKeyDataRepository.updateVirtualKeyOn((UpdateVirtualKeyJsonRequest) this.target, (VirtualKeyApi) obj);
            case 9:
                return VirtualKeyDataRepository.revokeOnVersion((RevokeVirtualKeyJsonRequest) this.target, (VirtualKeyApi) obj);
            case 10:
                return ((EcuMessagePrivate) this.target).mapMessages((List) obj);
            case 11:
                return VirtualKeyDataRepository.createVirtualKeyOn((CreateVirtualKeyJsonRequest) this.target, (VirtualKeyApi) obj);
            case 12:
                return ((EcuCommandPrivateDataMapper) this.target).transform((List) obj);
            case 13:
                return VirtualKeyResponses.callIdentityResponse((RevokeVirtualKeyJsonResponse) this.target, (List) obj);
            case 14:
                // Here the stored object is the original error and the emitted value is the
                // current internet state, so the error is mapped once the connection state is
                // known.
                return NetworkErrorMapper.errorForConnection((Throwable) this.target, (InternetConnectionState) obj);
            case 15:
                return ((EcuCommandPrivate) this.target).handleRtcSyncResponse((GetRtcSyncJsonResponse) obj);
            case 16:
                return TlsChannel.sendHandshakeData((SecureSession) this.target, (byte[]) obj);
            case 17:
                return DesfireChannel.encodeCommandFor((DesfireChannel) this.target, (byte[]) obj);
            case 18:
                return DesfireChannel.writeDataFor((DesfireCommunication) this.target, (DesfireWriteDataRequest) obj);
            case 19:
                return ((TlsCommunication) this.target).writeData((TlsWriteDataRequest) obj);
            case 20:
                return DeviceConnector.checkConnected((KaasBleClient) this.target, (VirtualKeyPrivate) obj);
            case 21:
                return ((VehicleDataService) this.target).requestVehicleData((GetVehicleDataRequest) obj);
            case 22:
                return ((RtcSyncRepository) this.target).getRtcSync((RtcSyncJsonRequest) obj);
            case 23:
                return TimeSyncManager.handleSyncError((TimeSyncTask) this.target, (Throwable) obj);
            case 24:
                return CommandSender.sendCommands((CommandSender) this.target, (List) obj);
            default:
                // Reached by every case number outside 0 to 24. The stored object must be a Kotlin
                // Function0 and the emitted value an Observable, which APIException then
                // transforms.
                return APIException.Companion.transformObservable((Function0) this.target, (Observable) obj);
        }
    }
}
