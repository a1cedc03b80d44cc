/*
 * Manages one BLE peripheral, chosen by MAC address: it tracks the link state and turns a raw
 * RxAndroidBle connection into an authenticated KaasBleConnection. The constructor starts a
 * long-lived subscription that passes every raw state to KaasBleClient and copies every state
 * except CONNECTED into a shared BehaviorRelay, which observeConnectionStateChanges and
 * getConnectionState read. establishConnection runs setup in a fixed order: connect, request MTU,
 * request high priority, discover services to pick the device type, build the connection
 * component, authenticate, and only then put CONNECTED into the relay. disconnect ends that chain
 * through a trigger processor, whose finally step revokes authentication and clears the stored
 * connection.
 */
package com.solraria.kaas.ble.internal;

import android.bluetooth.BluetoothGattService;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.KaasDeviceConfig;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.exception.BleAuthenticationException;
import com.solraria.kaas.ble.exception.UnknownBleDeviceType;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.ConnectionComponent;
import com.solraria.kaas.ble.internal.connection.ConnectionModule;
import com.solraria.kaas.logging.Plop;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.Timeout;
import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException;
import com.polidea.rxandroidble2.internal.connection.RxBleConnectionImpl;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Named;

import org.joda.time.DateTime;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

@DeviceScope
public class KaasDeviceImpl implements KaasDevice {

    /**
     * Delay in milliseconds passed with the high connection priority request; the priority step
     * completes only after this delay.
     */
    static final int DELAY_TIME_CONNECTION_INTERVAL = 200;

    /**
     * Holds the authenticated connection from the moment authentication succeeds until the
     * establishConnection chain terminates, then null again.
     */
    private final AtomicReference<KaasBleConnection> kaasBleConnectionAtomic = new AtomicReference<>();
    /**
     * Last raw connection handed out by RxAndroidBle; set on every connect, cleared when the state
     * stream reports DISCONNECTED, and read back when a connect attempt fails with
     * BleAlreadyConnectedException.
     */
    private final AtomicReference<RxBleConnection> rxBleConnectionAtomic = new AtomicReference<>();
    private final RxBleDevice rxBleDevice;
    private final Timeout connectionTimeout;
    private final ConnectionComponent.Builder connectionComponentBuilder;
    /**
     * Shared state holder: the constructor's stream writes every non-CONNECTED state and the
     * authentication step writes CONNECTED, so readers see CONNECTED only after authentication.
     */
    private final BehaviorRelay<KaasBleConnection.BleConnectionState> connectionStateRelay;
    private final KaasBleClient kaasBleClient;

    /**
     * Emitting any item here completes every running establishConnection chain through takeUntil;
     * items emitted while no chain is subscribed are lost.
     */
    private final PublishProcessor<Object> disconnectTriggerSubject = PublishProcessor.create();

    /**
     * Subscription to the device's raw state stream, kept only so finalize can dispose it.
     */
    private final Disposable stateDisposable;

    /**
     * The state subscription is started here and lives as long as this object.
     * notifyDeviceConnectionChanged runs before the filter, so KaasBleClient also sees raw
     * CONNECTED events. retry() resubscribes on any error without limit, and subscribeOn moves the
     * subscription onto the single-thread scheduler. onMainStateChanged runs after the relay has
     * already been updated.
     */
    @Inject
    public KaasDeviceImpl(RxBleClient rxBleClient,
                          KaasBleClient kaasBleClient,
                          BehaviorRelay<KaasBleConnection.BleConnectionState> bleConnectionStateRelay,
                          ConnectionComponent.Builder connectionComponentBuilder,
                          Timeout connectionTimeout,
                          @Named("string_mac_address") String macAddress) {
        this.connectionTimeout = connectionTimeout;
        this.connectionComponentBuilder = connectionComponentBuilder;
        this.connectionStateRelay = bleConnectionStateRelay;

        this.rxBleDevice = rxBleClient.getBleDevice(macAddress);
        this.kaasBleClient = kaasBleClient;

        // CONNECTED is only published by the authentication step
        this.stateDisposable = rxBleDevice.observeConnectionStateChanges()
                .doOnNext(this::notifyDeviceConnectionChanged)
                .filter(KaasDeviceImpl::isNotConnected)
                .subscribeOn(Schedulers.single())
                .map(toBleConnectionState())
                .retry()
                .doOnNext(connectionStateRelay)
                .doOnSubscribe(KaasDeviceImpl::logSubscribed)
                .doOnNext(this::onMainStateChanged)
                .doOnComplete(KaasDeviceImpl::logMainStateCompleted)
                .doOnError(KaasDeviceImpl::logMainStateError)
                .doFinally(KaasDeviceImpl::logMainStateFinalized)
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribe();
    }

    @NonNull
    private static Function<RxBleConnection.RxBleConnectionState, KaasBleConnection.BleConnectionState> toBleConnectionState() {
        return KaasDeviceImpl::mapToBleConnectionState;
    }

    @NonNull
    @Override
    public Flowable<KaasBleConnection.BleConnectionState> observeConnectionStateChanges() {
        // BehaviorRelay replays its current value to each new subscriber; skip(1) drops that first
        // item so callers only get later changes, and distinctUntilChanged suppresses repeats,
        // e.g. CONNECTING, CONNECTING, DISCONNECTED reaches subscribers as CONNECTING,
        // DISCONNECTED.
        return connectionStateRelay
                .distinctUntilChanged()
                .doOnNext(KaasDeviceImpl::logLastState)
                .skip(1)
                .toFlowable(BackpressureStrategy.LATEST)
                .doOnSubscribe(KaasDeviceImpl::logStateSubscribed)
                .doOnError(KaasDeviceImpl::logStateError)
                .doOnNext(KaasDeviceImpl::logStateChanged);
    }

    /**
     * Connects with autoConnect off and the injected timeout. Each step depends on the previous
     * one: MTU and priority are requested on the live link, service discovery decides which
     * component to build, and authentication needs the built component. share() lets several
     * subscribers use one chain; once the last one unsubscribes the upstream establishConnection
     * subscription is disposed.
     */
    @NonNull
    @Override
    public Flowable<KaasBleConnection> establishConnection(@NonNull KaasDeviceConfig config) {

        // Holder for the start time, written on subscribe and read when the component exists.
        AtomicReference<DateTime> startTime = new AtomicReference<>();

        // doOnSubscribe sits late in the chain but runs as the subscription reaches it, before the
        // connect starts, so the logged time runs from subscribe to component creation and
        // excludes authentication.
        return rxBleDevice
                .establishConnection(false, connectionTimeout)
                .doOnNext(rxBleConnectionAtomic::set)
                .onErrorResumeNext(handleConnectionException())
                .doOnNext(KaasDeviceImpl::logConnected)
                .flatMap(applyMaxMtu(config))
                .flatMap(applyHighConnectionPriorityIfPossible())
                .doOnNext(KaasDeviceImpl::logHighSpeedEnabled)
                .flatMap(createConnectionComponent(connectionComponentBuilder))
                .doOnNext(KaasDeviceImpl::logComponentCreated)
                .doOnSubscribe(disposable -> recordConnectionStart(startTime, disposable))
                .doOnNext(kaasBleConnection -> logConnectionSpeed(startTime, kaasBleConnection))
                .toFlowable(BackpressureStrategy.LATEST)
                .flatMap(performAuthentication(config.getAuthenticationController(), connectionStateRelay))
                .doOnNext(KaasDeviceImpl::logAuthenticationSucceeded)
                .doOnNext(kaasBleConnectionAtomic::set)
                .takeUntil(disconnectTriggerSubject)
                .doFinally(() -> KaasDeviceImpl.this.onConnectionClosed(config))
                .share();
    }

    @Override
    public KaasBleConnection getKaasBleConnection() {
        // Returns null outside an authenticated connection.
        return kaasBleConnectionAtomic.get();
    }

    @NonNull
    @Override
    public KaasBleConnection.BleConnectionState getConnectionState() {
        // Latest value held by the relay, either a mapped raw state or CONNECTED after
        // authentication.
        return connectionStateRelay.getValue();
    }

    @Override
    public String getName() {
        return rxBleDevice.getName();
    }

    @Override
    public void disconnect() {
        // Completes any running establishConnection chain, which triggers onConnectionClosed
        // through doFinally.
        this.disconnectTriggerSubject.onNext(new Object());
    }

    @Override
    public void finalize() throws Throwable {

        Plop.d("[BLE] Device instance is being destroyed");
        // Stops the raw state subscription when the garbage collector reclaims this instance.
        this.stateDisposable.dispose();

        super.finalize();
    }

    @NonNull
    private static Function<RxBleConnection, ObservableSource<RxBleConnection>> applyHighConnectionPriorityIfPossible() {
        return KaasDeviceImpl::requestHighPriority;
    }

    @NonNull
    private static Function<RxBleConnection, ObservableSource<RxBleConnection>> applyMaxMtu(KaasDeviceConfig config) {
        return rxBleConnection -> applyMaxMtuRequest(config, rxBleConnection);
    }

    /**
     * This method should provide the moment which is the last step before to set the state to CONNECTED
     * All changes related to the connection, should happen before to call this method.
     * It starts the authentication process and sets the state to CONNECTED once it succeeded.
     */
    @NonNull
    private static Function<KaasBleConnection, Publisher<KaasBleConnection>> performAuthentication(@NonNull AuthenticationController authenticationController,
                                                                                                   @NonNull BehaviorRelay<KaasBleConnection.BleConnectionState> connectionStateRelay) {
        // The authentication flow gets the relay so that it, not the raw state stream, publishes
        // CONNECTED.
        return kaasBleConnection -> performAuthenticationFlow(authenticationController, connectionStateRelay, kaasBleConnection);
    }

    @NonNull
    private Function<Throwable, ObservableSource<? extends RxBleConnection>> handleConnectionException() {
        // Passes this instance so the error handler can reach the stored raw connection.
        return throwable -> handleConnectionError(this, throwable);
    }

    @NonNull
    private Function<RxBleConnection, ObservableSource<KaasBleConnection>> createConnectionComponent(ConnectionComponent.Builder builder) {
        return connection -> {
            // The cast requires RxAndroidBle to hand out its RxBleConnectionImpl; any other
            // implementation throws ClassCastException here.
            final RxBleConnectionImpl rxBleConnection = (RxBleConnectionImpl) connection;
            // When detection throws UnknownBleDeviceType the Single resubscribes to service
            // discovery, at most three more times; any other error passes straight through.
            return rxBleConnection
                    .discoverServices()
                    .map(toKaasType())
                    .retry(3, KaasDeviceImpl::isUnknownDeviceError)
                    .doOnSuccess(KaasDeviceImpl::logDeviceType)
                    .map(createComponent(rxBleConnection))
                    .toObservable();
        };
    }

    @NonNull
    private Function<RxBleDeviceServices, KaasDevice.Type> toKaasType() {
        return KaasDeviceImpl::detectKaasType;
    }

    @NonNull
    private Function<KaasDevice.Type, KaasBleConnection> createComponent(RxBleConnection rxBleConnection) {
        return deviceType -> createComponentFor(connectionComponentBuilder, rxBleConnection, deviceType);
    }

    static void logConnected(RxBleConnection rxBleConnection) {
        Plop.d("[BLE][Connection] - Connected");
    }

    static void logAuthenticationSucceeded(KaasBleConnection kaasBleConnection) {
        Plop.d("[BLE][Connection] - Authentication succeed");
    }

    static void logSubscribed(Disposable disposable) {
        Plop.v("[BLE][MainState] Subscribed");
    }

    static void logAuthenticationError(Throwable error) {
        Plop.e("Authentication error %s", error.getMessage());
    }

    static void logLastState(KaasBleConnection.BleConnectionState bleConnectionState) {
        Plop.v("[BLE][State] Last state %s", bleConnectionState);
    }

    static void logStateSubscribed(Subscription subscription) {
        Plop.v("[BLE][State] Subscribed");
    }

    static void logStateError(Throwable throwable) {
        Plop.v("[BLE][State] Error %s", throwable.getMessage());
    }

    static void logStateChanged(KaasBleConnection.BleConnectionState bleConnectionState) {
        Plop.v("[BLE][State] Changed: %s", bleConnectionState);
    }

    static void logMainStateFinalized() {
        Plop.v("[BLE][MainState] Finalized");
    }

    static void logMainStateError(Throwable throwable) {
        Plop.v("[BLE][MainState] Error %s", throwable.getMessage());
    }

    static void logMainStateCompleted() {
        Plop.v("[BLE][MainState] Completed");
    }

    static void logHighSpeedEnabled(RxBleConnection rxBleConnection) {
        Plop.d("[BLE][Connection] - High speed enabled");
    }

    static void logDeviceType(Type deviceType) {
        Plop.d("[BLE][Connection] - Device Type: %s", deviceType.toString());
    }

    /**
     * Retry predicate for service discovery: only an unrecognised service set is worth another
     * attempt.
     */
    static boolean isUnknownDeviceError(Throwable throwable) {
        return (throwable instanceof UnknownBleDeviceType);
    }

    static void logComponentCreated(KaasBleConnection kaasBleConnection) {
        Plop.d("[BLE][Connection] - Kaas Connection Component created");
    }

    /**
     * Takes the subscription argument only to match doOnSubscribe.
     */
    static void recordConnectionStart(AtomicReference<DateTime> startTime, Disposable d) {
        startTime.set(new DateTime());
    }

    /**
     * Elapsed time from subscribe to now, formatted by Utils.parseToIntervalTime.
     */
    static void logConnectionSpeed(AtomicReference<DateTime> startTime, KaasBleConnection ignore) {
        Plop.d("[SPEED] [BLE CONNECTION] [%s]", Utils.parseToIntervalTime(startTime.get(), new DateTime()));
    }

    /**
     * Maps each RxAndroidBle state to the same-named Kaas state.
     */
    static KaasBleConnection.BleConnectionState mapToBleConnectionState(RxBleConnection.RxBleConnectionState rxBleConnection) {
        switch (rxBleConnection) {
            case CONNECTING:
                return KaasBleConnection.BleConnectionState.CONNECTING;
            case CONNECTED:
                return KaasBleConnection.BleConnectionState.CONNECTED;
            case DISCONNECTING:
                return KaasBleConnection.BleConnectionState.DISCONNECTING;
            case DISCONNECTED:
                return KaasBleConnection.BleConnectionState.DISCONNECTED;
        }
        // Any constant not listed above is reported as DISCONNECTED.
        return KaasBleConnection.BleConnectionState.DISCONNECTED;
    }

    /**
     * Ignores the connection argument; it exists so the method fits a doOnNext on the
     * authentication result.
     */
    private static void markConnected(BehaviorRelay<KaasBleConnection.BleConnectionState> connectionStateRelay, KaasBleConnection ignore) {
        connectionStateRelay.accept(KaasBleConnection.BleConnectionState.CONNECTED);
    }

    /**
     * Filter for the raw state stream, dropping only CONNECTED so the relay never shows CONNECTED
     * before authentication.
     */
    static boolean isNotConnected(RxBleConnection.RxBleConnectionState state) {
        return !RxBleConnection.RxBleConnectionState.CONNECTED.equals(state);
    }

    void notifyDeviceConnectionChanged(RxBleConnection.RxBleConnectionState rxBleCompleteConnectionState) {
        this.kaasBleClient.onDeviceConnectionChanged(this.rxBleDevice, rxBleCompleteConnectionState);
    }

    /**
     * Runs once per establishConnection chain on completion, error or cancellation; revoking
     * clears the controller's authentication and the authenticated connection is forgotten.
     */
    void onConnectionClosed(KaasDeviceConfig deviceConfig) {
        Plop.d("Connection closed!");
        deviceConfig.getAuthenticationController().revoke();
        kaasBleConnectionAtomic.set(null);
    }

    /**
     * Only DISCONNECTED clears the raw connection, so CONNECTING and DISCONNECTING keep it for the
     * already-connected fallback.
     */
    void onMainStateChanged(KaasBleConnection.BleConnectionState bleConnectionState) {
        Plop.v("[BLE][MainState] New state %s", bleConnectionState);
        if (bleConnectionState == KaasBleConnection.BleConnectionState.DISCONNECTED) {
            Plop.v("[BLE][MainState] Disconnected: Setting rxBleConnectionAtomic to null");
            rxBleConnectionAtomic.set(null);
        }
    }

    /**
     * Sets a new ConnectionModule on the shared builder before each build, so every connection
     * gets a component bound to its own raw connection and device type.
     */
    static KaasBleConnection createComponentFor(ConnectionComponent.Builder connectionComponentBuilder,
                                                        RxBleConnection rxBleConnection,
                                                        Type deviceType) {
        switch (deviceType) {
            case Rabbit:
                return connectionComponentBuilder.connectionModule(new ConnectionModule(rxBleConnection, deviceType)).build().rabbitBleConnection();
            case RemoteCloudKeyGenTwo:
                return connectionComponentBuilder.connectionModule(new ConnectionModule(rxBleConnection, deviceType)).build().rckTwoBleConnection();
        }
        // Reached for any type without a case above.
        throw new IllegalArgumentException("Device not compatible");
    }

    /**
     * Collects the discovered service UUIDs as strings and compares them with two fixed sets;
     * extra services are ignored and only the presence of every listed UUID counts.
     */
    static KaasDevice.Type detectKaasType(RxBleDeviceServices rxBleDeviceServices) {
        List<String> servicesUuid = new ArrayList<>();

        for (BluetoothGattService service : rxBleDeviceServices.getBluetoothGattServices()) {
            Plop.v("Discovered service UUID: %s", service.getUuid().toString());
            servicesUuid.add(service.getUuid().toString());
        }

        // The two sets share their first and last UUID and differ only in the middle one.
        List<String> rabbitServiceUuids = Arrays.asList("d2fbdd80-b334-4e4b-9f7b-3ac76cc08b28",
        "dc14cd20-5dc9-4b87-3ff6-dc2008be14f8",
                "d8a7ae19-4df8-4c1e-9fe4-d47097ad10f7");

        List<String> remoteCloudKeyGenTwoServiceUuids = Arrays.asList("d2fbdd80-b334-4e4b-9f7b-3ac76cc08b28",
        "00001801-0000-1000-8000-00805f9b34fb",
                "d8a7ae19-4df8-4c1e-9fe4-d47097ad10f7");

        // Rabbit is checked first, so a device exposing all four distinct UUIDs is classified as
        // Rabbit; one exposing only the shared two plus the second set's middle UUID becomes
        // RemoteCloudKeyGenTwo.
        if (servicesUuid.containsAll(rabbitServiceUuids)) {
            return Type.Rabbit;
        }

        if (servicesUuid.containsAll(remoteCloudKeyGenTwoServiceUuids)) {
            return Type.RemoteCloudKeyGenTwo;
        }

        // This exception type is what the discovery retry in createConnectionComponent reacts to.
        throw new UnknownBleDeviceType("Unknown device type");
    }

    /**
     * A failed state becomes a BleAuthenticationException whose message includes the state, which
     * ends the establishConnection chain with that error.
     */
    private static Publisher<KaasBleConnection> onAuthenticationResult(KaasBleConnection kaasBleConnection, AuthenticationController.AuthenticationState authenticationState) {
        if (authenticationState.isSuccessful()) {
            return Flowable.just(kaasBleConnection);
        } else {
            return Flowable.error(new BleAuthenticationException(String.format("Authentication failed with status %s", authenticationState.toString())));
        }
    }

    static Publisher<KaasBleConnection> performAuthenticationFlow(AuthenticationController authenticationController,
                                                                          BehaviorRelay<KaasBleConnection.BleConnectionState> connectionStateRelay,
                                                                          KaasBleConnection kaasBleConnection) {
             // CONNECTED is written only for a successful result, after onAuthenticationResult has
             // let the connection through; failures are logged and passed on as errors.
             return authenticationController
                    .authenticate(kaasBleConnection)
                    .toFlowable()
                    .flatMap(authenticationState -> onAuthenticationResult(kaasBleConnection, authenticationState))
                    .doOnError(KaasDeviceImpl::logAuthenticationError)
                    .doOnNext(k -> KaasDeviceImpl.markConnected(connectionStateRelay, k));
    }

    /**
     * Placed after the store step in establishConnection, so on BleAlreadyConnectedException it
     * replays the connection saved by an earlier attempt instead of failing.
     */
    private static ObservableSource<RxBleConnection> handleConnectionError(KaasDeviceImpl device, Throwable throwable) {
        if (throwable instanceof BleAlreadyConnectedException) {
            Plop.w("Ble is already connected, return previous connection");
            return Observable.just(device.rxBleConnectionAtomic.get());
        }

        // Every other connect error is logged and rethrown unchanged.
        Plop.e("Error while establishing connection", throwable);
        return Observable.error(throwable);
    }

    /**
     * Method-reference target for applyHighConnectionPriorityIfPossible().
     */
    static ObservableSource<RxBleConnection> requestHighPriority(RxBleConnection rxBleConnection) {
        return applyHighConnectionPriorityIfPossible(rxBleConnection);
    }

    /**
     * Requests the configured maximum MTU; the negotiated size the Single returns is discarded and
     * the same connection is passed on.
     */
    private static ObservableSource<RxBleConnection> applyMaxMtuRequest(KaasDeviceConfig deviceConfig, RxBleConnection rxBleConnection) {
        final int maxMtu = deviceConfig.getMaxBleMtuSize();
        return rxBleConnection.requestMtu(maxMtu)
                .toObservable()
                .map(i -> rxBleConnection);
    }

    private static ObservableSource<RxBleConnection> applyHighConnectionPriorityIfPossible(RxBleConnection rxBleConnection) {
        // Wraps the Completable priority request so the connection can be emitted into the flatMap
        // chain once the request finishes.
        return Observable.create(emitter -> requestConnectionPriority(rxBleConnection, emitter));
    }

    /**
     * Requests the high connection priority and emits the connection once the request completed.
     */
    private static void requestConnectionPriority(RxBleConnection rxBleConnection, ObservableEmitter<RxBleConnection> emitter) {
        // On success the connection is emitted once and the emitter is never completed, so the
        // downstream flatMap receives exactly one item; a failed request ends the chain with that
        // error.
        rxBleConnection.requestConnectionPriority(android.bluetooth.BluetoothGatt.CONNECTION_PRIORITY_HIGH, DELAY_TIME_CONNECTION_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribe(() -> KaasDeviceImpl.emitConnection(rxBleConnection, emitter), emitter::onError);
    }

    /**
     * Emits without completing; see requestConnectionPriority.
     */
    static void emitConnection(RxBleConnection rxBleConnection, ObservableEmitter<RxBleConnection> emitter) {
        emitter.onNext(rxBleConnection);
    }

}
