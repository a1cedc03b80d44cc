/*
 * Every SDK call is wrapped in Observable.create with a callback object that emits and completes,
 * or fails, the emitter. register binds the service if needed, picks the backend environment and
 * opens a session. downloadKey fetches keys, enables one and switches to it. reconnect checks a
 * chain of preconditions before switching key, connecting over BLE and fetching vehicle data. This
 * class and the callbacks all write the shared otaConnectionHandler.connectionState, and
 * vehicleData caches the last reading for Ready states; errors go through logError before reaching
 * subscribers.
 */
package com.briraren.app.core.manager.car.ota

import android.content.Context
import android.content.Intent
import com.google.firebase.perf.FirebasePerformance
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.BlePermissionHelper
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.KeyElement
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.model.DeviceRequest
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.model.server.DeviceResult
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.DeviceService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.callebex.sdk.service.CalleBexService
import com.callebex.sdk.service.api.enumerator.ApiCode
import com.callebex.sdk.service.api.enumerator.HttpStatus
import com.callebex.sdk.service.api.enumerator.Url
import com.callebex.sdk.service.ble.enumerator.BleError
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit

/**
 * Drives one vehicle through the CalleBexService bound in otaConnectionHandler, turning each SDK
 * callback into an Observable that ends when the callback fires.
 */
class OtaCarConnector(
    context: Context,
    val vehicleId: String,
    override var key: String,
    val vehicleType: Int,
    val otaConnectionHandler: OtaConnectionHandler,
    private val configurationLoader: ConfigurationLoader,
    val preference: VPreference,
    val deviceManager: DeviceManager,
    private val restServiceProvider: RestServiceProvider,
    private val withDelay: Boolean,
) : CarConnector {

    /**
     * Read only by reconnect, for the Bluetooth permission and location checks.
     */
    private val blePermissionHelper = BlePermissionHelper(context)
    /**
     * Last converted reading from the car, written by the callbacks; reconnect reads it to decide
     * whether a data fetch is needed after connecting.
     */
    var vehicleData: VehicleData? = null
    /**
     * Set when downloadKey starts and cleared only on the path where the key was enabled, so a
     * failed download leaves it true.
     */
    private var downloadingKey = false

    /**
     * Uses the connector's own key property, which is a var and may have been reassigned.
     */
    override fun observeDownload() = downloadKey(key)

    /**
     * Three dependent steps, each run only after the previous one emits: getKeys, enableKey for
     * this key's id, then switchToKey. A key that doesn't parse as a Long reaches the enable
     * builder as null.
     */
    override fun downloadKey(key: String): Observable<KeyElement> {
        downloadingKey = true
        // With no bound service the create block calls nothing, so the Observable neither emits
        // nor terminates.
        return Observable.create<Boolean> { emitter -> otaConnectionHandler.service?.getKeys(OtaGetKeysCallback(emitter)) }
            // The Boolean only signals that the keys were fetched, its value isn't used
            .map { Unit }
            .flatMap {
                Observable.create<Boolean> { emitter -> otaConnectionHandler.service?.enableKey(com.callebex.sdk.service.`object`.request.OtaKeyRequest.EnableKeyBuilder(key.toLongOrNull()).create(), OtaEnableKeyCallback(this, emitter)) }
            }
            .flatMap {
                downloadingKey = false
                // Reached only after enableKey emitted, which is why the flag is cleared here.
                switchToKey(key).map { KeyElement(key, "ota") }
            }
            .doOnError { logError(this, it) }
    }

    /**
     * When no service is bound, or it isn't connected to the vehicle, this completes at once with
     * Unit without calling the SDK.
     */
    override fun disconnect(): Observable<Unit> = otaConnectionHandler.service?.takeIf { it.isConnectedToVehicle }?.let { service ->
        Observable.create<Boolean> { emitter -> service.disconnect(OtaDisconnectCallback(emitter, this)) }
            .doOnError { logError(this, it) }
            .map { Unit }
    } ?: Observable.just(Unit)

    override fun observeErrors() = Observable.just("")

    /**
     * Vehicle data is read from the car (its synthesis), as refreshCarData does.
     */
    override fun observeVehicleData() = refreshCarData()

    /**
     * After the SDK confirms the lock, the value is held back 3 seconds when withDelay is set,
     * then mapped to a single string.
     */
    override fun lockDoor() = Observable.create<Boolean> { emitter -> otaConnectionHandler.service?.lockDoors(true, OtaLockDoorCallback(emitter, this)) }
        .flatMap {
            when {
                withDelay -> Observable.timer(3, TimeUnit.SECONDS).map { Unit }
                else -> Observable.just(Unit)
            }
        }
        .doOnError { logError(this, it) }
        .map { "" }

    override fun enableStart() = Observable.create<Boolean> { emitter -> otaConnectionHandler.service?.enableEngine(true, OtaEnableEngineCallback(emitter, this)) }
        .doOnError { logError(this, it) }
        .map { "" }

    /**
     * isScanning is passed straight to unlockDoors; with withDelay the result waits 5 seconds,
     * against 3 for lockDoor.
     */
    override fun unlockDoor(isScanning: Boolean) = Observable.create<Boolean> { emitter ->
        otaConnectionHandler.service?.unlockDoors(isScanning, OtaUnlockDoorCallback(emitter, this))
    }.flatMap {
        when {
            withDelay -> Observable.timer(5, TimeUnit.SECONDS).map { Unit }
            else -> Observable.just(Unit)
        }
    }
        .doOnError { logError(this, it) }
        .map { "" }

    /**
     * Reads the shared flow's current value, so it reflects writes made by any callback.
     */
    override val connectionState: ConnectionState
        get() = otaConnectionHandler.connectionState.value

    override fun observeStateFlow(): Flow<ConnectionState?> = otaConnectionHandler.connectionState

    override fun isDownloading() = downloadingKey

    /**
     * True only when a service is bound, authenticated and connected; an unbound service gives
     * false.
     */
    override val isConnectedToVehicle: Boolean get() = otaConnectionHandler.let { it.service?.isAuthenticated == true && it.service?.isConnectedToVehicle == true }

    /**
     * Skips the SDK when the used key already has this id, e.g. key "42" with usedKey.otaId 42
     * emits Unit at once. With no service the left side is null, so a non-numeric key also
     * matches, while a numeric one goes on to fail below.
     */
    override fun switchToKey(key: String): Observable<Unit> = if (otaConnectionHandler.service?.usedKey?.otaId == key.toLongOrNull()) {
        Observable.just(Unit)
    } else {
        Observable.create<Unit> { emitter ->
            val service = otaConnectionHandler.service
            val otaKey = service?.getOtaKey(key.toLongOrNull(), null)
            if (service == null || otaKey == null) {
                // Fails when the service is unbound or the SDK has no key with this id.
                emitter.onError(IllegalStateException("No OTA key $key to switch to"))
            } else {
                service.switchToKey(otaKey) {
                    emitter.onNext(Unit)
                    emitter.onComplete()
                }
            }
        }
            .doOnError { logError(this, it) }
            .map { Unit }
    }

    /**
     * The first part ensures a bound service. The second configures the environment and, unless
     * the ota provider is already registered and the service authenticated, registers the device
     * with the backend and opens an SDK session with the returned provider token.
     */
    override fun register(): Observable<Unit> {
        return with(otaConnectionHandler) {
            service?.let {
                CrashlyticsUtil.log("calleBexService is not null")
                notifyServiceReady(it)
                Observable.just(Unit)
            } ?: let {
                CrashlyticsUtil.log("calleBexService is null")
                // Listens before binding: the connection can be reported before this method returns.
                val connected = connectedSubject.take(1).replay(1).apply { connect() }
                context.bindService(Intent(context, CalleBexService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
                connected.map { Unit }
            }
        }.flatMap {
            // The first matching branch wins: the build's base URL check comes before the
            // configured name, and any name other than sandbox maps to production.
            val environment = configurationLoader.environment.run {
                when {
                    // The local backend stand-in serves the key server too.
                    com.briraren.app.BuildConfig.BASE_URL.startsWith("http://127.0.0.1") -> Url.LOCALHOST
                    "sandbox" == this -> Url.SANDBOX
                    else -> Url.PRODUCTION
                }
            }

            // If the service is still null here, or the device has no id, this completes with Unit
            // without registering.
            otaConnectionHandler.service?.let { service ->
                service.configureEnvironment(environment)

                deviceManager.deviceId?.let { deviceId ->
                    if (deviceManager.registeredProviders.contains(KeyProvider.ota) && service.isAuthenticated) {
                        Observable.just(Unit) // We're already registered
                    } else {
                        restServiceProvider.getService(DeviceService::class.java)
                            .addProviderAsObservable(DeviceRequest(deviceId, KeyProvider.ota.name, service.accessDeviceToken))
                            .subscribeOn(Schedulers.io())
                            .doOnError {
                                // Only an APIException with INVALID_DEVICE_CODE resets the device
                                // manager and calls getAccessDeviceToken(true); doOnError doesn't
                                // consume the error, so the stream still fails.
                                it.takeIf { it is APIException && it.errorCode != null && it.errorCode == APIException.INVALID_DEVICE_CODE }?.run {
                                    deviceManager.reset()
                                    service.getAccessDeviceToken(true)
                                }
                            }
                            .flatMap { deviceTokenResult: DeviceResult ->
                                Observable.create<Boolean> { emitter ->
                                    service.openSession(
                                        com.callebex.sdk.service.`object`.request.OtaSessionRequest.AccessDeviceBuilder(deviceTokenResult.device.provider_token).create(),
                                        OtaAuthenticateCallback(
                                            this,
                                            KeyProvider.ota,
                                            emitter
                                        )
                                    )
                                }.map { Unit }
                            }
                            .doOnError { logError(this, it) }
                    }
                } ?: Observable.just(Unit)
            } ?: Observable.just(Unit)
        }
    }

    /**
     * One reading per subscription; the callback caches it on this connector and publishes Ready
     * before emitting.
     */
    override fun refreshCarData(): Observable<VehicleData> = Observable.create<VehicleData> { emitter ->
        otaConnectionHandler.service?.getVehicleData(OtaVehicleDataCallback(this, emitter))
    }
        .doOnError { logError(this, it) }

    /**
     * Loading is observed by running the full reconnect sequence.
     */
    override fun observeLoading(): Observable<Unit> = reconnect()

    /**
     * Stops at the first unmet condition: steps 1, 3 and 4 publish an error state, while steps 5
     * and 6 complete with Unit and leave the state as it was.
     */
    override fun reconnect(): Observable<Unit> {
        // It's important to have a 'dependent' approach here, such that each step is only attempted if the step before it has been completed
        return when {
            // 1. We need the key to be downloaded
            !CarConnectorUtils.isKeyStored(preference, key) -> {
                otaConnectionHandler.connectionState.value = ConnectionState.ErrorKeyNotDownloaded
                Observable.just(Unit)
            }
            // 2. We need a bound service, then we try again
            otaConnectionHandler.service == null -> Observable.create<Boolean> { emitter ->
                register().subscribe({
                    emitter.onNext(true)
                    emitter.onComplete()
                }, { emitter.onError(it) })
            }.flatMap { reconnect() }
            // 3. We need BLUETOOTH permissions
            !blePermissionHelper.hasBlePermissions() -> {
                otaConnectionHandler.connectionState.value = ConnectionState.ErrorBluetoothAuthorize
                Observable.just(Unit)
            }
            // 4. We need LOCATION to be enabled
            !blePermissionHelper.isLocationEnabled2() -> {
                otaConnectionHandler.connectionState.value = ConnectionState.ErrorLocalisation
                Observable.just(Unit)
            }
            // 5. We need a key in use
            otaConnectionHandler.service?.usedKey == null -> Observable.just(Unit)
            // 6. We can't already be running an operation
            otaConnectionHandler.service?.isOperationInProgress == true -> Observable.just(Unit)
            else -> {
                // Published before the chain starts, so observers see Loading while the key is
                // switched and the car connected.
                otaConnectionHandler.connectionState.value = ConnectionState.Loading

                // 7. Switch to the key, connect, then fetch the vehicle data if none was received yet
                val myTrace = FirebasePerformance.getInstance().newTrace("CSM connection trace")
                // The trace is stopped both on success, in the map below, and on error.
                myTrace.start()

                switchToKey(key)
                    .flatMap { Observable.create<Boolean> { emitter -> otaConnectionHandler.service?.connect(OtaConnectionCallback(emitter, this)) } }
                    .flatMap {
                        // Ready is published with whatever is cached, possibly null. Data is
                        // fetched only when nothing is cached, and a failed fetch becomes Unit, so
                        // the connection still counts as a success.
                        otaConnectionHandler.connectionState.value = ConnectionState.Ready(vehicleData)
                        vehicleData?.let { Observable.just(Unit) } ?: run {
                            refreshCarData()
                                .map { Unit }
                                .onErrorReturn { Unit }
                        }
                    }
                    .map { myTrace.stop() }
                    .doOnError { myTrace.stop() }
                    .doOnError { logError(this, it) }
            }
        }
    }

    /**
     * message is the data class toString, so logs show both apiCode and httpStatus.
     */
    data class OtaApiException(val apiCode: ApiCode, val httpStatus: HttpStatus? = null) : Exception() {
        override val message: String
            get() = toString()
    }

    data class OtaBleException(val bleError: BleError) : Exception() {
        override val message: String
            get() = toString()
    }

    companion object {
        /**
         * Maps a BLE error to a state. For example, KEY_DEPRECATED gives ErrorInvalidKey and an
         * unlisted error gives ErrorUnknown. The second group returns the connector's current
         * state, so publishing it changes nothing.
         */
        fun toConnectionState(
            connector: OtaCarConnector, bleError: BleError
        ): ConnectionState {
            // The custom key is named after the error, with OtaBleError as its value.
            CrashlyticsUtil.setCustomKey(bleError.name, "OtaBleError")
            return when (bleError) {
                BleError.DEVICE_NOT_FOUND, BleError.CONNECTION_ERROR, BleError.NOT_CONNECTED -> ConnectionState.NotConnected
                BleError.OPERATION_IN_PROGRESS, BleError.GRACE_PERIOD, BleError.OUT_OF_RANGE, BleError.TIME_OUT_ACTION -> connector.connectionState
                BleError.KEY_INVALID, BleError.KEY_INVALIDATED, BleError.KEY_DEPRECATED -> ConnectionState.ErrorInvalidKey
                BleError.KEY_TOO_LATE -> ConnectionState.ErrorTooLate
                BleError.BLUETOOTH_OFF, BleError.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> ConnectionState.ErrorBluetooth
                else -> ConnectionState.ErrorUnknown
            }
        }

        /**
         * Every throwable is recorded with Crashlytics; only the two OTA exception types are also
         * logged with their code.
         */
        fun logError(connector: OtaCarConnector, throwable: Throwable) {
            CrashlyticsUtil.recordException(throwable)

            if (throwable is OtaApiException) {
                VLog.e(throwable, "# OTA # : ${throwable.apiCode}")
            }

            if (throwable is OtaBleException) {
                VLog.e(throwable, "# OTA # : ${throwable.bleError}")
            }
        }
    }
}
