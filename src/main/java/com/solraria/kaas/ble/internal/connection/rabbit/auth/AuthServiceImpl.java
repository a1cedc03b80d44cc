/*
 * Carries the raw bytes of the secure-channel authentication exchange over BLE. Incoming data
 * arrives as notifications on the auth RX characteristic, and outgoing data is written to the auth
 * TX characteristic, with each direction logged under its own TLS tag. Both methods cast the
 * injected connection to RxBleConnectionImpl, so any other RxBleConnection implementation fails
 * with a ClassCastException.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.auth;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.GattError;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.utils.LoggerUtils;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.internal.connection.RxBleConnectionImpl;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;

import javax.inject.Inject;

public class AuthServiceImpl implements AuthService {

    private final RxBleConnection rxBleConnection;

    @Inject
    public AuthServiceImpl(@NonNull RxBleConnection rxBleConnection) {
        this.rxBleConnection = rxBleConnection;
    }

    @Override
    public Flowable<byte[]> receive() {
        // Flattens the notification setup into the stream of notified values. With the DROP
        // strategy, values that arrive while downstream has no outstanding request are discarded.
        return ((RxBleConnectionImpl) rxBleConnection).setupNotification(KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID)
                .flatMap(observable -> observable)
                .doOnNext(LoggerUtils.logCommunicationDebug("[TLS][RX]"))
                .doOnError(LoggerUtils.logErrorForDebug("[TLS][RX]"))
                .toFlowable(BackpressureStrategy.DROP);
    }

    @Override
    public Single<byte[]> send(byte[] bytes) {
        // Starting from Single.just means the characteristic write is only created on
        // subscription. Each resubscription made by retryWhen therefore issues a fresh write
        // rather than replaying an old result.
        return Single.just(bytes)
                .flatMap(data -> ((RxBleConnectionImpl) rxBleConnection).writeCharacteristic(
                        KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_TX_CHARACTERISTIC_UUID, bytes))
                .doOnSuccess(LoggerUtils.logCommunicationDebug("[TLS][TX]"))
                .doOnError(LoggerUtils.logErrorForDebug("[TLS][TX]"))
                .retryWhen(GattError.createRetryFunction(2, 2, 10));
    }
}
