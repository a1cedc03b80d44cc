package com.solraria.kaas.ble.internal.connection.rabbit;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Rabbit specific implementation for KaasBleConnection.
 * Provides central components for managing Connection to BLE device i.e. Rabbit for all bluetooth characteristics
 * and maintains stateful connection
 */
public class RabbitBleConnection implements KaasBleConnection {

    /**
     * Disposable that holds disposable of notification observer
     *
     * @see RabbitBleConnection#registerForNotifications(RxBleConnection)
     */
    private final Disposable notificationDisposable;

    /**
     * Service that is responsible for all communication in Authentication (challenge-response)
     */
    private final AuthService authService;

    /**
     * Service that is responsible for all operations in All Vehicle Data
     */
    private final VehicleDataService vehicleDataService;

    private final TransferService transferService;

    /**
     * The fields are assigned before registerForNotifications runs, so the subscription starts
     * only after all three services are set.
     */
    @Inject
    public RabbitBleConnection(RxBleConnection rxBleConnection, AuthService authService, TransferService transferService, VehicleDataService vehicleDataService) {
        this.authService = authService;
        this.vehicleDataService = vehicleDataService;
        this.transferService = transferService;
        this.notificationDisposable = registerForNotifications(rxBleConnection);
    }

    /**
     * @return {@link KaasDevice.Type#Rabbit}
     */
    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.Rabbit;
    }

    /**
     * Registers for all notifications of the VDS, TFS and SCS RX characteristics
     *
     * @return disposable for observers - to clear connection observer
     */
    private Disposable registerForNotifications(final RxBleConnection rxBleConnection) {
        // Construction fails with ClassCastException if the connection is any other
        // RxBleConnection implementation.
        final RxBleConnection rxBleConnectionImpl = rxBleConnection;

        // flatMap with an identity lambda flattens each emitted inner observable into its byte
        // arrays. map then tags every array with the characteristic UUID it came from.
        final Observable<BleNotification> vdsNotificationObs =
                rxBleConnectionImpl
                        .setupNotification(KaasBleProfile.Rabbit.VehicleDataService.VDS_RX_CHARACTERISTIC_UUID)
                        .flatMap((Function<Observable<byte[]>, ObservableSource<byte[]>>)
                                vdsObservable -> {
                                    return vdsObservable;
                                })
                        .map(toBleNotification(KaasBleProfile.Rabbit.VehicleDataService.VDS_RX_CHARACTERISTIC_UUID));

        // Same shape as the VDS stream, here for the TFS file RX characteristic.
        final Observable<BleNotification> tfsNotificationObs =
                rxBleConnectionImpl
                        .setupNotification(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID)
                        .flatMap((Function<Observable<byte[]>, ObservableSource<byte[]>>)
                                tfsObservable -> {
                                    return tfsObservable;
                                })
                        .map(toBleNotification(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID));

        // Same shape again, for the SCS auth RX characteristic.
        final Observable<BleNotification> scsNotificationObs =
                rxBleConnectionImpl
                        .setupNotification(KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID)
                        .flatMap((Function<Observable<byte[]>, ObservableSource<byte[]>>)
                                scsObservable -> {
                                    return scsObservable;
                                })
                        .map(toBleNotification(KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID));

        // merge ends the whole subscription on the first error from any of the three streams.
        // After that, notifications from the other two streams stop as well. The empty error
        // consumer keeps that error from reaching RxJava's global error handler.
        return Observable
                .merge(vdsNotificationObs, tfsNotificationObs, scsNotificationObs)
                .subscribe(
                        bleNotification -> {
                            // Notifications are only logged here. The data bytes are not read by
                            // this subscriber.
                            if (KaasBleProfile.Rabbit.VehicleDataService.VDS_RX_CHARACTERISTIC_UUID.equals(bleNotification.uuid)) {
                                Plop.d("[BLE][Notification] Got notification from VDS_RX_CHARACTERISTIC_UUID");
                            } else if (KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID.equals(bleNotification.uuid)) {
                                Plop.d("[BLE][Notification] Got notification from TFS_FILE_RX_CHARACTERISTIC_UUID");
                            } else if (KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID.equals(bleNotification.uuid)) {
                                Plop.d("[BLE][Notification] Got notification from SCS_AUTH_RX_CHARACTERISTIC_UUID");
                            } else {
                                Plop.d("[BLE][Notification] Got notification from %s", bleNotification.uuid.toString());
                            }
                        },
                        throwable -> {
                            // errors of the notification streams are ignored
                        });
    }

    /**
     * Couples incoming bytes [byte []] with the specified UUID, so we know where the notification has come from
     *
     * @param notificationUUID the {@link UUID} of the characteristic which receives the notification
     * @return BleNotification of incoming data
     */
    private static Function<byte[], BleNotification> toBleNotification(final UUID notificationUUID) {
        // The UUID is captured once per stream, so every array from that stream carries the same
        // tag.
        return (bytes) -> new BleNotification(notificationUUID, bytes);
    }

    /**
     * The notification subscription is disposed only here, when the garbage collector finalizes
     * this object. No other method releases it.
     */
    @Override
    public void finalize() throws Throwable {
        Plop.d("[BLE] Connection instance is being destroyed");
        notificationDisposable.dispose();
        super.finalize();
    }

    /**
     * Returns rabbit specific authentication service
     *
     * @return Authentication(challenge-response) service
     */
    public AuthService getAuthService() {
        return authService;
    }

    /**
     * Returns rabbit Vehicle Data Service
     *
     * @return VehicleDataService
     */
    public VehicleDataService getVehicleDataService() {
        return vehicleDataService;
    }

    public TransferService getTransferService() {
        return transferService;
    }

    /**
     * Holds the information about notification,
     * unique identifier representing the characteristic that means something was notified from
     * and data notified
     */
    public static class BleNotification {
        /**
         * The fields are package-private. data holds the array as received, without a copy.
         */
        final UUID uuid;
        final byte[] data;

        public BleNotification(UUID uuid, byte[] data) {
            this.uuid = uuid;
            this.data = data;
        }
    }

}
