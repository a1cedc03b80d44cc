/*
 * Wraps a BLE connection to an RckTwo device, exposes its auth and transfer services, and reports
 * the device type. The constructor subscribes at once to notifications on two characteristics, the
 * transfer-file RX and the secure-channel auth RX. Each received byte array is tagged with its
 * characteristic UUID, and the only action taken is to log which characteristic delivered it. The
 * resulting Disposable is kept for the object's lifetime and disposed in finalize.
 */
package com.solraria.kaas.ble.internal.connection.rcktwo;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.UUID;

import javax.inject.Inject;

public class RckTwoBleConnection implements KaasBleConnection {
    private final AuthService authService;
    private final TransferService transferService;

    private final Disposable notificationDisposable;

    @Inject
    public RckTwoBleConnection(RxBleConnection rxBleConnection, AuthService authService, TransferService transferService) {
        this.authService = authService;
        this.transferService = transferService;
        // Notification setup runs after both services are stored. The returned Disposable is the
        // only handle that stops the subscription.
        notificationDisposable = registerForNotifications(rxBleConnection);
    }

    /**
     * Logs only the source characteristic, never the payload; a notification carrying any other
     * UUID produces no log line.
     */
    private static void logNotification(BleNotification response) {
        if (KaasBleProfile.RckTwo.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID.equals(response.uuid)) {
            Plop.d("[BLE][Notification] Got availableResourceForReading from TFS_FILE_RX_CHARACTERISTIC_UUID");
        } else if (KaasBleProfile.RckTwo.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID.equals(response.uuid)) {
            Plop.d("[BLE][Notification] Got availableResourceForReading from SCS_AUTH_RX_CHARACTERISTIC_UUID");
        }
    }

    /**
     * Passed as the error callback, so a failing notification stream does not reach RxJava's
     * global error handler. The combined subscription simply ends without a log entry.
     */
    private static void ignoreRegistrationError(Throwable ignore) {
        // DO NOTHING
    }

    private Disposable registerForNotifications(RxBleConnection rxBleConnection) {
        RxBleConnection rxBleConnectionImpl = rxBleConnection;
        // setupNotification emits an Observable of values once notifications are enabled. flatMap
        // unwraps it so the stream carries the byte arrays themselves, which map then pairs with
        // the characteristic UUID.
        var tfsNotificationObservable = rxBleConnectionImpl
                .setupNotification(KaasBleProfile.RckTwo.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID)
                .flatMap(RckTwoBleConnection::passThroughTransfer)
                .map(toBleNotification(KaasBleProfile.RckTwo.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID));

        var scsNotificationObservable = rxBleConnectionImpl
                .setupNotification(KaasBleProfile.RckTwo.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID)
                .flatMap(RckTwoBleConnection::passThroughAuth)
                .map(toBleNotification(KaasBleProfile.RckTwo.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID));

        // concat subscribes to the two streams one after the other, so both feed the same logging
        // and error callbacks.
        return Observable
                .concat(tfsNotificationObservable, scsNotificationObservable)
                .subscribe(
                        RckTwoBleConnection::logNotification,
                        RckTwoBleConnection::ignoreRegistrationError);
    }

    /**
     * Returns a mapper bound to one UUID, so each stream labels its own notifications.
     */
    private static Function<byte[], BleNotification> toBleNotification(UUID uuid) {
        return (byte[] bytes) -> new BleNotification(uuid, bytes);
    }

    private static ObservableSource<byte[]> passThroughTransfer(Observable<byte[]> observable) {
        return observable;
    }

    private static ObservableSource<byte[]> passThroughAuth(Observable<byte[]> observable) {
        return observable;
    }

    /**
     * Disposing here tears down the notification subscriptions when the object is finalized;
     * nothing else in this class disposes them.
     */
    @Override
    public void finalize() throws Throwable {
        Plop.d("[BLE] Connection instance is being destroyed");
        notificationDisposable.dispose();
        super.finalize();
    }

    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.RemoteCloudKeyGenTwo;
    }

    public AuthService getAuthService() {
        return authService;
    }

    public TransferService getTransferService() {
        return transferService;
    }

    /**
     * Pairs a notification payload with the UUID of the characteristic that sent it. The array is
     * stored as given.
     */
    public static class BleNotification {
        final UUID uuid;
        final byte[] data;

        public BleNotification(UUID uuid, byte[] data) {
            this.uuid = uuid;
            this.data = data;
        }
    }
}
