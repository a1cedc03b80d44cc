/*
 * Connects the app to a vehicle over Bluetooth through an InversConnectionHandler, wrapping its
 * suspend and flow calls as RxJava observables for the CarConnector interface. The handler's
 * connectionState flow holds the shared state: this class reads it and writes progress and error
 * states into it. A key must first be downloaded and marked stored; only then will reconnect try
 * to connect. Lock, unlock and start requests each send a list of commands and turn the result
 * into an empty string.
 */
package com.briraren.app.core.manager.car.invers

import android.content.Context
import com.google.firebase.perf.FirebasePerformance
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.BlePermissionHelper
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.KeyElement
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.manager.car.invers.ble.ConnectionData
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.CbCommand
import com.briraren.app.core.model.DeviceRequest
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.DeviceService
import com.briraren.app.core.net.request.KeyService
import com.briraren.app.core.util.VPreference
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.rx2.rxSingle
import java.util.UUID
import java.util.concurrent.TimeUnit

class InversCarConnector (
    context: Context,
    private val vehicleId: String,
    override var key: String,
    private val connectionHandler: InversConnectionHandler,
    private val preference: VPreference,
    private val deviceManager: DeviceManager,
    private val restServiceProvider: RestServiceProvider
) : CarConnector {
    /**
     * Applies only to lockDoor, unlockDoor and enableStart; connecting uses the timeout passed to
     * reconnect instead.
     */
    private val timeoutMillis : Long = 3000
    private val blePermissionHelper = BlePermissionHelper(context)

    /**
     * Any Ready state counts, including the Ready(null) that reconnect sets.
     */
    override val isConnectedToVehicle: Boolean
        get() = connectionState is ConnectionState.Ready

    override fun isDownloading(): Boolean = false

    override val connectionState: ConnectionState
        get() = connectionHandler.connectionState.value

     override fun observeStateFlow(): Flow<ConnectionState> {
        return connectionHandler.connectionState
    }

    /**
     * Lock the car
     */
    override fun lockDoor(): Observable<String> {
       // rxSingle runs the suspend sendCommand, and the first map drops its result. If no result
       // arrives within 3000 ms, timeout emits a TimeoutException; otherwise the last map emits
       // "".
       return rxSingle {
            connectionHandler.sendCommand(listOf(CbCommand.IMMOBILIZER_LOCK, CbCommand.CENTRAL_LOCK_CLOSE))
        } .map { }
            .toObservable()
            .timeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .map { "" }

    }

    /**
     * Unlock the car, optionally releasing the immobilizer as well
     */
    override fun unlockDoor(unlockImmobilizer: Boolean): Observable<String> {
        return rxSingle {
            // When true, the two commands are sent as one list, immobilizer first; when false,
            // only the central lock is opened.
            if (unlockImmobilizer) {
                connectionHandler.sendCommand(listOf(CbCommand.IMMOBILIZER_UNLOCK, CbCommand.CENTRAL_LOCK_OPEN))
            } else {
                connectionHandler.sendCommand(listOf(CbCommand.CENTRAL_LOCK_OPEN))
            }
        }.map { }
            .toObservable()
            .timeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .map { "" }
    }

    override fun enableStart(): Observable<String> {
        return rxSingle {
        connectionHandler.sendCommand(listOf(CbCommand.IMMOBILIZER_UNLOCK))
        }.map { }
            .toObservable()
            .timeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .map { "" }
    }

    /**
     * Returns the last vehicle data received, or an error when there is none
     */
    override fun observeConnection(): Observable<VehicleData> {
        // Emits a snapshot of the handler's current data once and completes; later updates are not
        // followed.
        connectionHandler.vehicleData?.let {
            return Observable.just(it)
        }
        return Observable.error(NoDataError())
    }

    override fun observeErrors(): Observable<String> {
        // Always emits one empty string; no errors are reported through this stream.
        return Observable.just("")
    }

    /**
     * Connect to the vehicle with a 5 second timeout
     */
    override fun observeLoading(): Observable<Unit> {
        return  reconnect(5000)
    }

    /**
     * Connect to the vehicle with a 10 second timeout
     */

    override fun observeReady(): Observable<Unit> {
        return reconnect(10000)
    }

    /**
     * Each failed check writes an error state and still returns a successful
     * Observable.just(Unit), so callers must read connectionState to see the outcome. The key
     * check runs before the connected check, so a key that is not stored reports
     * ErrorKeyNotDownloaded even while connected.
     */
    private fun reconnect(timeout: Long): Observable<Unit> {
        if (!CarConnectorUtils.isKeyStored(preference, key)) {
            connectionHandler.connectionState.value = ConnectionState.ErrorKeyNotDownloaded
            return Observable.just(Unit)
        }

        if (isConnectedToVehicle) {
            return Observable.just(Unit)
        }

        if (!blePermissionHelper.hasBlePermissions()) {
            connectionHandler.connectionState.value = ConnectionState.ErrorBluetoothAuthorize
            return Observable.just(Unit)
        }

        if (!blePermissionHelper.isLocationEnabled2()) {
            connectionHandler.connectionState.value = ConnectionState.ErrorLocalisation
            return Observable.just(Unit)
        }
        // A key that is marked stored but missing from the key store ends with ErrorInvalidKey.
        val keyData = connectionHandler.keyStore.findKeyById(key) ?: run {
            connectionHandler.connectionState.value = ConnectionState.ErrorInvalidKey
            return Observable.just(Unit)
        }

        val bluetoothAdapter = connectionHandler.bluetoothAdapter
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            connectionHandler.connectionState.value = ConnectionState.ErrorBluetooth
            return Observable.just(Unit)
        }

        // Loading is set before the connection starts, so observers see progress while connect
        // runs.
        connectionHandler.connectionState.value = ConnectionState.Loading

        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("Invers connection trace")
        trace.start()

        return rxSingle {
            val data = ConnectionData(
                vehicleId = vehicleId,
                token = keyData.token,
                sessionKey = keyData.session_key,
                qnr = keyData.qnr
            )
            // collect() suspends until the connect flow completes; Ready(null) is set only after
            // that. With observeLoading, a flow that has not completed after 5000 ms fails through
            // timeout.
            connectionHandler.connect(data).collect()
            connectionHandler.connectionState.value = ConnectionState.Ready(null)
        } .map { }
            .toObservable()
            .timeout(timeout, java.util.concurrent.TimeUnit.MILLISECONDS)
            .doOnError {
                // Both connect errors and timeouts set NotConnected, and the error still reaches
                // the subscriber.
                connectionHandler.connectionState.value = ConnectionState.NotConnected
            }
    }


    /**
     * Disconnect from the vehicle
     */
    override fun disconnect(): Observable<Unit> {
       return rxSingle {
            // map and toObservable turn the single result into one Unit emission.
            connectionHandler.disconnect()
       } .map { }.toObservable()
    }

    override fun observeDownload(): Observable<KeyElement>  {
        return downloadKey(key)
    }

    /**
     * Set the key used for the next connection
     */
    override fun connect(key: String): Observable<Unit>  {
        // Only stores the key; reconnect later uses it for isKeyStored and findKeyById, and
        // observeDownload uses it to download.
        this.key = key
        return Observable.just(Unit)
    }

    /**
     * Enable the vehicle start
     */
    override fun observeVehicleData(): Observable<String> {
        // Sends IMMOBILIZER_UNLOCK through enableStart, with the same 3000 ms timeout.
        return enableStart()
    }

    /**
     * Register this device with the Invers key provider
     */
    override fun register(): Observable<Unit> {
        val providerPartnerEnum = KeyProvider.invers
        // Without a device id, or when Invers is already registered, this returns Unit without any
        // request.
        val appId: String = deviceManager.deviceId ?: return Observable.just(Unit)
        val registeredProviders = deviceManager.registeredProviders
        if (providerPartnerEnum in registeredProviders) return Observable.just(Unit)
        // A new random value is generated on each call that reaches the request.
        val pushToken: String = UUID.randomUUID().toString()

        return restServiceProvider.getService(DeviceService::class.java).addProviderAsObservable(
            DeviceRequest(appId, providerPartnerEnum.name, pushToken)
        ).subscribeOn(Schedulers.io()).map {
            // The returned provider token is saved in the key store's preferences, and the
            // provider is added so later calls return early.
            connectionHandler.keyStore.editor.putString(
                "pref_device_token",
                it.device.provider_token
            ).apply()
            deviceManager.registeredProviders += providerPartnerEnum
        }.doOnError { ex ->
            if (ex is APIException && ex.code == APIException.RESET_DEVICE_CODE) {
                deviceManager.reset()
            }
        }
    }

    override fun downloadKey(key: String): Observable<KeyElement> {
        return rxSingle {
            val keyService = restServiceProvider.getService(KeyService::class.java)
            val jsonKey = keyService.downloadInvers(key)
            // A null download adds nothing, but the lookup below still passes if the key store
            // already has that key.
            jsonKey?.let { connectionHandler.keyStore.addKey(it) }
            val keyData = connectionHandler.keyStore.findKeyById(key)
            if (keyData == null) {
                throw KeyDownloadError()
            }
            // Marking the key stored lets reconnect's first check pass, and NotConnected replaces
            // an earlier ErrorKeyNotDownloaded.
            CarConnectorUtils.markKeyStored(preference, key)
            connectionHandler.connectionState.value = ConnectionState.NotConnected
        } .map { KeyElement(key, "invers") }
            .toObservable()
    }
}
