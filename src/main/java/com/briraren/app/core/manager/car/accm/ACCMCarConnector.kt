/*
 * Connects the app to a vehicle through the KAAS SDK and turns each SDK result or failure into a
 * ConnectionState written to the ACCMConnectionHandler's state flow. Construction initialises the
 * SDK once and binds ACCMService when the handler has no service yet. downloadKey first runs
 * register, which gets a session token from the SDK, posts a device registration to the REST
 * service and opens a session with the returned id; it then syncs the virtual keys and selects the
 * requested one. reconnect checks storage, permissions, location and Bluetooth, then selects the
 * key, connects and waits on the handler's connection observation. The lock, unlock and
 * immobilizer commands map errors into the state, log them and emit the state's text in place of
 * the error.
 */
package com.briraren.app.core.manager.car.accm

import android.content.Context
import android.content.Intent

import com.solraria.kaas.core.repository.exception.ApiException
import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.exception.NoSelectedVirtualKeyException
import com.solraria.kaas.library.exception.VirtualKeyException
import com.solraria.kaas.library.exception.ble.KaaSBleException
import com.solraria.kaas.library.external.Command
import com.solraria.kaas.library.external.DataItem
import com.solraria.kaas.library.external.SelectVirtualKeyRequest
import com.solraria.kaas.library.external.SessionResponse
import com.briraren.app.core.net.request.postDeviceRegistration
import com.solraria.kaas.logging.Plop
import com.google.firebase.perf.FirebasePerformance
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.BlePermissionHelper
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException
import com.polidea.rxandroidble2.exceptions.BleScanException

import io.reactivex.Flowable
import com.solraria.kaas.library.external.ConnectionResult
import io.reactivex.Observable
import io.reactivex.Single
import com.solraria.kaas.library.external.VirtualKey
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [CarConnector] using the ACCM SDK.
 */
class ACCMCarConnector(
    val context: Context,
    val vehicleId: String,
    override var key: String,
    val index: Int,
    val connectionHandler: ACCMConnectionHandler,
    val preference: VPreference,
    val deviceManager: DeviceManager,
    val restServiceProvider: RestServiceProvider,
): CarConnector {

    /**
     * Delegates to the companion logError, so instance and companion callers record failures in
     * the same way.
     */
    fun logError(throwable: Throwable) = logError(this, throwable)

    /**
     * These flags live in the companion, so every connector instance in the process shares them: a
     * registration or reconnect running on one connector blocks the same call on any other.
     */
    companion object {
        // Prevents a second device registration while one is running
        var registering: Boolean = false
        // Prevents a second connection attempt while one is running
        var reconnecting: Boolean = false

        // Picks the state shown after a failure. A KaaSBleException is judged by its cause: an
        // already-connected cause counts as Ready with the current vehicle data, and a scan
        // failure is chosen by its reason code. Key selection exceptions become ErrorInvalidKey,
        // while API errors and anything not matched fall back to NotConnected.
        fun mapErrorToState(carConnector: ACCMCarConnector, throwable: Throwable): ConnectionState {
            return when (throwable) {
                is KaaSBleException -> {
                    val delayed = throwable.cause
                    when (delayed) {
                        is BleAlreadyConnectedException -> ConnectionState.Ready(carConnector.getVehicleData())
                        is BleScanException -> {
                            // Reason 1 gives ErrorBluetooth, 3 gives ErrorBluetoothAuthorize and 4
                            // gives ErrorLocalisation; any other reason, such as 2, falls through
                            // to NotConnected.
                            when(delayed.reason) {
                                1 -> ConnectionState.ErrorBluetooth
                                3 -> ConnectionState.ErrorBluetoothAuthorize
                                4 -> ConnectionState.ErrorLocalisation
                                else -> ConnectionState.NotConnected
                            }
                        }

                        else -> ConnectionState.NotConnected
                    }
                }

                is NoSelectedVirtualKeyException, is VirtualKeyException -> ConnectionState.ErrorInvalidKey
                is ApiException -> ConnectionState.NotConnected
                else -> ConnectionState.NotConnected
            }
        }

        // Crashlytics gets the throwable as thrown, while the console log unwraps a
        // KaaSBleException to its cause.
        fun logError(carConnector: ACCMCarConnector, throwable: Throwable) {
            CrashlyticsUtil.recordException(throwable)

            when (throwable) {
                is KaaSBleException -> VLog.errorWithArgs("# ACCM #", throwable.cause)
                else -> VLog.errorWithArgs("# ACCM #", throwable)
            }
        }
    }

    /**
     * Used only by reconnect, to refuse an attempt before any SDK call when BLE permissions or
     * location are missing.
     */
    private val blePermissionHelper = BlePermissionHelper(context)

    init {
        // The flag lives on ACCMConnectionHandler, so only the first connector that finds it clear
        // initialises the SDK. It is set before init runs, so this block never calls init a second
        // time, even if the first call fails.
        if (!ACCMConnectionHandler.sessionPending) {
            ACCMConnectionHandler.sessionPending = true

            KAAS.shared.init(
                KAAS.Config(connectionHandler.application)
                    .setLogger(
                        Plop.Tree(
                            Plop.Level.DEBUG,
                            ACCMLogger()
                        )
                    )
            )
        }

        // A bind is started only when the handler has no service and no bind is in progress, so
        // connectors built before the first bind completes do not bind ACCMService again.
        if (connectionHandler.accmService == null) {
            if (!connectionHandler.connecting) {
                connectionHandler.connecting = true
                connectionHandler.application.bindService(
                    Intent(connectionHandler.application, ACCMService::class.java),
                    connectionHandler.serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
            }
        }
    }

    /**
     * Returns an Observable that emits Unit either at once, when a check refuses the attempt, or
     * once the handler's observation emits after connecting. A refused attempt writes an error
     * state without touching the SDK, so callers must read connectionState to tell the two cases
     * apart. timeout is passed on to observeConnection.
     */
    fun reconnect(timeout: Int): Observable<Unit> {
        val key = key
        // expectedKeyId is set before any check, so it names this key even when the attempt is
        // refused below.
        connectionHandler.expectedKeyId = key

        val state = connectionHandler.connectionState

        // The checks run in a fixed order, so a key that was never downloaded is reported ahead of
        // any permission, location or Bluetooth problem.
        if (!CarConnectorUtils.isKeyStored(preference, key)) {
            state.value = ConnectionState.ErrorKeyNotDownloaded
            return Observable.just(Unit)
        }

        if (isConnectedToVehicle) {
            // Already connected, don't launch connection again
            return Observable.just(Unit)
        }

        if (!blePermissionHelper.hasBlePermissions()) {
            state.value = ConnectionState.ErrorBluetoothAuthorize
            return Observable.just(Unit)
        }

        if (!blePermissionHelper.isLocationEnabled2()) {
            state.value = ConnectionState.ErrorLocalisation
            return Observable.just(Unit)
        }

        val bluetoothAdapter = connectionHandler.bluetoothAdapter
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            state.value = ConnectionState.ErrorBluetooth
            return Observable.just(Unit)
        }

        // A concurrent call emits at once and does not join the running attempt. The flag is
        // cleared on the first emission from observeConnection, on error or on dispose.
        if (reconnecting) {
            return Observable.just(Unit)
        }
        reconnecting = true

        // currentKeyId and Loading are written only after every check has passed, so a refused
        // attempt never shows Loading.
        connectionHandler.currentKeyId = this.key
        state.value = ConnectionState.Loading

        // The trace spans key selection, connect and the handler's observation; it is stopped on
        // an emission or on an error.
        val trace = FirebasePerformance.getInstance().newTrace("ACCM connection trace")
        trace.start()

        return KAAS.shared.selectVirtualKey(
            SelectVirtualKeyRequest.fromVirtualKeyId(this.key)
        ).rx()
            .flatMapPublisher {
                // Each ConnectionResult from connect is passed to ConnectSuccessHandler and then,
                // through flatMap, starts an observeConnection with the given timeout.
                KAAS.shared.connect().rx() as Flowable<ConnectionResult>
            }
            .doOnNext { ConnectSuccessHandler(this)(it) }
            .toObservable()
            .subscribeOn(Schedulers.io())
            .flatMap {
                connectionHandler.observeConnection(timeout)
            }
            .map {
                // Clearing the flag here lets a later reconnect start; the map also turns each
                // emission into Unit, the value returned by trace.stop.
                reconnecting = false
                trace.stop()
            }
            .doOnError { trace.stop() }
            .doOnError {
                reconnecting = false
                logError(this, it)
            }
            .doOnDispose {
                // Unsubscribing before the first emission would otherwise leave reconnecting set,
                // and every later reconnect would return at once.
                reconnecting = false
            }
    }

    /**
     * Reads the handler's current state on each access; the connector keeps no connection state of
     * its own.
     */
    override val isConnectedToVehicle: Boolean
        get() = connectionState is ConnectionState.Ready

    override fun reconnect(): Observable<*> = reconnect(30)

    /**
     * Passes a timeout of 5, where reconnect() and observeReady pass 30.
     */
    override fun observeLoading(): Observable<Unit> {
        return reconnect(5)
    }

    /** Vehicle data is read from the box, as refreshCarData does. */
    override fun observeVehicleData() = refreshCarData()

    /**
     * Requests every data item on an io thread and forwards the mapped result to the connection
     * handler; subscribers get what onVehicleDataResponse returns.
     */
    override fun refreshCarData(): Observable<*> {
        return KAAS.shared.getVehicleData(DataItem.ALL_DATA_SET).rx()
            .map {
                // Hand the fresh vehicle data over to the connection handler
                connectionHandler.onVehicleDataResponse(RefreshCarDataMapper(this)(it))
            }
            .doOnError {
                logError(this, it)
            }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Downloads the key this connector currently holds.
     */
    override fun observeDownload(): Observable<*> {
        return downloadKey(key)
    }

    /**
     * The first Single succeeds when register completes. Because register completes without
     * emitting when there is no device id, and emits after a delay while another registration
     * runs, the download can go on in both cases without a fresh session.
     */
    override fun downloadKey(key: String): Observable<*> {
        val virtualKeyId = SelectVirtualKeyRequest.fromVirtualKeyId(key)
        return Single.create<Unit> { emitter ->
            // The device has to be registered before a key can be fetched
            register().subscribe({}, { emitter.onError(it) }, { emitter.onSuccess(Unit) })
        }
            .flatMapPublisher {
                // The keys are synchronised with the key server first.
                KAAS.shared.virtualKeys.rx() as Flowable<List<VirtualKey>>
            }
            .firstOrError()
            .flatMap {
                // Only the first key list emitted is used. If selection then fails with
                // NoSelectedVirtualKeyException or VirtualKeyException, the error handler below
                // sets ErrorInvalidKey.
                KAAS.shared.selectVirtualKey(
                    virtualKeyId
                ).rx() as Single<VirtualKey>
            }
            .map {
                // The key is replaced only after the SDK has selected it, then recorded as stored.
                this.key = key
                VirtualKeySaver(this, key)(it)
            }
            .doOnError {
                // A failure at any step (registration, key sync or selection) is written to the
                // state before it is logged.
                connectionHandler.connectionState.value = mapErrorToState(this, it)
            }
            .doOnError {
                logError(this, it)
            }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    override val connectionState: ConnectionState
        get() = connectionHandler.connectionState.value

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with getVehicleData(),
     * which would otherwise have the same signature.
     */
    @get:JvmName("vehicleDataValue")
    val vehicleData: VehicleData? get() = getVehicleData()

    /** The connection state that [throwable] leaves this connector in. */
    fun mapErrorToState(throwable: Throwable): ConnectionState = mapErrorToState(this, throwable)

    /**
     * Vehicle data is returned only in Ready; Loading, NotConnected and every error state give
     * null.
     */
    fun getVehicleData(): VehicleData? {
        val state = connectionState
        return if (state is ConnectionState.Ready) {
            state.vehicleData
        } else {
            null
        }
    }

    /**
     * Downloads are not tracked, so this reports false even while downloadKey runs.
     */
    override fun isDownloading(): Boolean {
        return false
    }

    /**
     * Sends LOCK with 15 as the second argument. The first doOnError writes the mapped state
     * before logging, and onErrorReturn then emits that state's text, so the command's error does
     * not reach the subscriber and callers receive a string either way.
     */
    override fun lockDoor(): Observable<*> {
        return KAAS.shared.sendCommand(Command.LOCK, 15).rx()
            .doOnError {
                connectionHandler.connectionState.value = mapErrorToState(this, it)
            }
            .map { it.toString() }
            .doOnError {
                logError(this, it)
            }
            .onErrorReturn {
                connectionState.toString()
            }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    override fun unlockDoor(disableImmobilizer: Boolean): Observable<*> {
        // With disableImmobilizer set, a single combined command is sent in place of UNLOCK;
        // errors are handled as in lockDoor.
        val command = if (disableImmobilizer) Command.UNLOCK_AND_DISABLE_IMMOBILIZER else Command.UNLOCK
        return KAAS.shared.sendCommand(command, 15).rx()
            .doOnError {
                connectionHandler.connectionState.value = mapErrorToState(this, it)
            }
            .map { it.toString() }
            .doOnError {
                logError(this, it)
            }
            .onErrorReturn {
                connectionState.toString()
            }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Starting the engine sends the same DISABLE_IMMOBILIZER command as enableStart.
     */
    override fun startEngine(): Observable<*> {
        return enableStart()
    }

    override fun enableStart(): Observable<*> {
        return KAAS.shared.sendCommand(Command.DISABLE_IMMOBILIZER, 15).rx()
            .doOnError {
                connectionHandler.connectionState.value = mapErrorToState(this, it)
            }
            .map { it.toString() }
            .doOnError {
                logError(this, it)
            }
            .onErrorReturn {
                connectionState.toString()
            }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    /**
     * The fast path needs both the app's record of the provider and an open SDK session; if either
     * is missing, registration runs again. While another registration is in flight, the call emits
     * Unit after 2 seconds without waiting for it.
     */
    override fun register(): Observable<Unit> {
        val key = KeyProvider.accm
        // Without a device id the Observable completes and emits nothing; downloadKey treats that
        // completion as success.
        val deviceId = deviceManager.deviceId ?: return Observable.empty()
        val alreadyRegistered = deviceManager.registeredProviders.contains(key)
        val sessionOpen = KAAS.shared.isSessionOpened

        if (alreadyRegistered && sessionOpen) {
            return Observable.just(Unit)
        }
        CrashlyticsUtil.log("ACCM register device - registered in app [$alreadyRegistered] session open [$sessionOpen]")

        if (registering) {
            return Observable.just(Unit)
                .delay(2, TimeUnit.SECONDS)
        }
        registering = true

        // The chain is: session token from the SDK, REST registration with this connector's key,
        // vehicle and device id, then openSession with the returned virtual key id.
        return KAAS.shared.createSessionRequestToken().rx()
            .flatMap { sessionRequest ->
                restServiceProvider.getKaasRestServiceWithToken()
                    .postDeviceRegistration(this.key, vehicleId, sessionRequest, deviceId)
            }
            .flatMap {
                // A response without a virtual key id fails with IllegalStateException, which
                // mapErrorToState turns into NotConnected.
                val registrationId = it.virtualKey?.virtualKeyId
                if (registrationId == null) {
                    Single.error<Boolean>(IllegalStateException(
                        "Cannot create ACCM session. Received registration response does not have a registration id."
                    ))
                } else {
                    KAAS.shared.openSession(SessionResponse.with(registrationId))
                        .rx().map { it.isSuccessful }
                }
            }
            .map { sessionOpen ->
                if (sessionOpen) {
                    // The provider is recorded only when the session opened. A false result still
                    // clears the flag and emits Unit, so the next register call tries again.
                    deviceManager.registeredProviders = deviceManager.registeredProviders + key
                }
                registering = false
                Unit
            }
            .doOnError { throwable ->
                connectionHandler.connectionState.value = mapErrorToState(this, throwable)
            }
            .doOnError { throwable ->
                registering = false
                logError(this, throwable)
            }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    override fun observeReady(): Observable<Unit> {
        return reconnect(30)
    }

    override fun closeWindows(): Observable<String> {
        // Unlike the other commands, no second argument is passed and errors are not replaced, so
        // a failure reaches the subscriber after the state has been written.
        return KAAS.shared.sendCommand(Command.CLOSE_WINDOW).rx()
            .doOnError { error ->
                connectionHandler.connectionState.value = mapErrorToState(this, error)
            }
            .map { result ->
                result.toString()
            }
            .doOnError {
                logError(this, it)
            }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    /**
     * NotConnected is written and the handler's disposable is disposed and cleared at call time,
     * before subscription, so the state changes even if the SDK disconnect later fails.
     */
    override fun disconnect(): Observable<Unit> {
        val connectionHandler = connectionHandler
        connectionHandler.connectionState.value = ConnectionState.NotConnected
        connectionHandler.disposable?.dispose()
        connectionHandler.disposable = null
        return KAAS.shared.disconnect().rx()
            .doOnError {
                logError(this, it)
            }
            .map { Unit }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returns the handler's state flow itself, so collectors see every state that any method here
     * writes.
     */
    override fun observeStateFlow(): Flow<ConnectionState> {
        return connectionHandler.connectionState
    }

    /**
     * Selects another key without registering or downloading it. currentKeyId changes only after
     * the SDK accepts the key, and the map emits Unit.
     */
    override fun switchToKey(key: String): Observable<Unit> {
        val virtualKeyId = SelectVirtualKeyRequest.fromVirtualKeyId(key)
        return KAAS.shared.selectVirtualKey(
            virtualKeyId
        ).rx()
            .map {
                connectionHandler.currentKeyId = key
            }
            .doOnError {
                connectionHandler.connectionState.value = mapErrorToState(this, it)
            }
            .doOnError {
                logError(this, it)
            }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }
}
