/*
 * Streams the BLE connection state of the currently selected virtual key as the library's public
 * state type. createFlowable first checks the session-open preference. It then takes the selected
 * key from the CommandRunner and hands it to observeKey. observeKey finds the device by its
 * Bluetooth name on the client, or scans for it when the client has none. Either way the stream
 * opens with the device's current state and then its later changes, and each value is mapped to
 * the public enum by constant name.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.BleConnectionState;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public class ConnectionStateOperation extends Operation<BleConnectionState, Object> {

    private final KaasPreferences sessionPreferences;
    /**
     * Source of the selected virtual key; the operation parameter passed to createFlowable is not
     * used for this.
     */
    private final CommandRunner stateSource;
    private final KaasBleClient client;

    @Inject
    public ConnectionStateOperation(BoundedExecutor boundedExecutor,
                                    KaasSessionFactory sessionFactory,
                                    KaasPreferences sessionPreferences,
                                    CommandRunner stateSource,
                                    KaasBleClient client) {
        super(boundedExecutor);
        this.sessionPreferences = sessionPreferences;
        this.stateSource = stateSource;
        this.client = client;
    }

    @Override
    public final Flowable<BleConnectionState> createFlowable(Object parameter) {
        // The check runs when the flowable is built, not on subscription, so a session closed
        // afterwards does not stop a stream that was already built.
        if (!sessionPreferences.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
            return Flowable.error(
                    new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return stateSource.selectedVirtualKey()
                .toFlowable()
                .flatMap(this::observeKey)
                .map(ConnectionStateOperation::convertState);

    }

    private static Publisher<KaasBleConnection.BleConnectionState> observeDeviceState(KaasDevice device) {
        // startWith makes the first item the state read when this method runs, so subscribers get
        // a value without waiting for a change.
        return device.observeConnectionStateChanges()
                .startWith(device.getConnectionState());
    }

    @Override
    public final String operationName() {
        return "ConnectionStateChanged";
    }

    // Static bridge for the shared DispatchFunction (default kind).
    static Publisher<KaasBleConnection.BleConnectionState> observeVirtualKey(ConnectionStateOperation operation, VirtualKeyPrivate vkp) throws Exception { return operation.observeKey(vkp); }

    private Publisher<KaasBleConnection.BleConnectionState> observeKey(VirtualKeyPrivate vkp) throws Exception {
        KaasDevice kaasDevice = client.getKaasDevice(vkp.getBluetoothName());
        boolean isDeviceMissing = (kaasDevice == null? true: false);
        // With no known device, the key's Bluetooth name is scanned for, and the found device then
        // feeds observeDeviceState.
        if(isDeviceMissing) {
            // if device is not there then scan for it and return the connection state
            Function<Object, KaasDevice> toDevice = new Function<Object, KaasDevice>() {
                @Override
                public KaasDevice apply(Object o) throws Exception {
                    // A scan result that is not a KaasDevice fails here with ClassCastException.
                    return (KaasDevice) o;
                }
            };
            return client.scanKaasDevice(vkp.getBluetoothName())
                    .toFlowable()
                    .map(toDevice)
                    .flatMap(ConnectionStateOperation::observeDeviceState);
        }
        else {
            // return device state changes
            return kaasDevice.observeConnectionStateChanges()
                    .startWith(kaasDevice.getConnectionState());
        }
    }

    private static BleConnectionState convertState(KaasBleConnection.BleConnectionState bleBleConnectionState) {
        // valueOf matches by name, so every internal constant needs a public constant of the same
        // name, or IllegalArgumentException ends the stream with an error.
        return BleConnectionState.valueOf(bleBleConnectionState.name());
    }
}
