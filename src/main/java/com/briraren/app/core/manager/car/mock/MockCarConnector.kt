/*
 * Simulates a car connection from preferences in place of a vehicle. State lives in the
 * MutableStateFlow of the shared MockConnectionHandler: observeReady moves it through Loading to
 * an error state, or after a 3 second timer to Ready, while disconnect and the too-far-away path
 * set NotConnected. The pref_mock_car_too_far_away flag makes the notification, scanning, key
 * status and readiness streams fail with NotConnected after 3 seconds. Key download only marks the
 * key as stored, which observeReady later requires, and registration is the only path that calls
 * the REST DeviceService.
 */
package com.briraren.app.core.manager.car.mock

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.BlePermissionHelper
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.KeyElement
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.model.DeviceRequest
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.model.Location
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.DeviceService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow

import org.joda.time.DateTime

/**
 * A mock implementation of CarConnector whose behavior is driven by preferences.
 */
class MockCarConnector(
    context: Context,
    private val vehicleId: String,
    override var key: String,
    private val mockConnectionHandler: MockConnectionHandler,
    private val preference: VPreference,
    private val deviceManager: DeviceManager,
    private val restServiceProvider: RestServiceProvider,
) : CarConnector {

    /**
     * Consulted by observeReady for the BLE permission and location checks before the mock can
     * report Ready.
     */
    private val blePermissionHelper = BlePermissionHelper(context)

    // region Connection management

    override fun connect(key: String): Observable<Unit> {
        // Emits one Unit at once and ignores the key; Ready is only reached through observeReady.
        return Observable.just(Unit)
    }

    /**
     * Reads the handler's current flow value on each access, so it reflects every state write made
     * through that handler.
     */
    override val connectionState: ConnectionState get() = mockConnectionHandler.connectionState.value

    override val isConnectedToVehicle: Boolean
        get() = connectionState is ConnectionState.Ready

    override fun isDownloading(): Boolean = false

    override fun observeStateFlow(): Flow<ConnectionState> {
        return mockConnectionHandler.connectionState
    }

    override fun observeNotifications(): Observable<String> {
        // With the too-far flag set, the stream errors with NotConnected after 3 seconds and the
        // map never runs; otherwise it emits a single empty string.
        val tooFarAway = if (preference.sharedPreferences.getBoolean("pref_mock_car_too_far_away", false)) {
            handleCarTooFarAway()
        } else {
            null
        }
        return (tooFarAway ?: Observable.just(Unit)).map { "" }
    }

    override fun observeConnection(): Observable<VehicleData> {
        return Observable.just(buildVehicleData())
    }

    override fun observeDownload(): Observable<KeyElement> {
        return downloadKey(key)
    }

    override fun observeVehicleData(): Observable<String> {
        return observeNotifications()
    }

    override fun observeErrors(): Observable<String> {
        return Observable.just("")
    }

    override fun observeReady(): Observable<Unit> {
        // If the state is already Ready, this returns at once without touching it. The state
        // writes below happen when observeReady is called, not when its result is subscribed.
        return if (isConnectedToVehicle) {
            Observable.just(Unit)
        } else {
            // Loading is set first so that each failing check replaces it with its own error. The
            // checks run in the order key, permissions, location, distance, and the first failure
            // wins.
            mockConnectionHandler.connectionState.value = ConnectionState.Loading
            if (!CarConnectorUtils.isKeyStored(preference, key)) {
                mockConnectionHandler.connectionState.value = ConnectionState.ErrorKeyNotDownloaded
                return Observable.error(NotConnected())
            }

            if (!blePermissionHelper.hasBlePermissions()) {
                mockConnectionHandler.connectionState.value = ConnectionState.ErrorBluetoothAuthorize
                return Observable.error(NotConnected())
            }

            if (!blePermissionHelper.isLocationEnabled2()) {
                mockConnectionHandler.connectionState.value = ConnectionState.ErrorLocalisation
                return Observable.error(NotConnected())
            }

            if (preference.sharedPreferences.getBoolean("pref_mock_car_too_far_away", false)) {
                // Here the state stays at Loading for 3 seconds before handleCarTooFarAway sets
                // NotConnected.
                return handleCarTooFarAway()
            }

            // On success, after 3 seconds the state becomes Ready with freshly built vehicle data,
            // which makes isConnectedToVehicle true, and then one Unit is emitted.
            Observable.timer(3, TimeUnit.SECONDS)
                .flatMap {
                    mockConnectionHandler.connectionState.value = ConnectionState.Ready(buildVehicleData())
                    Observable.just(Unit)
                }
        }
    }

    /**
     * Waits 3 seconds, sets the state to NotConnected and emits a NotConnected error.
     */
    fun handleCarTooFarAway(): Observable<Unit> {
        return Observable.timer(3, TimeUnit.SECONDS)
            .flatMap {
                mockConnectionHandler.connectionState.value = ConnectionState.NotConnected
                // The error ends the stream, so the following map never runs and only changes the
                // type to Observable<Unit>.
                Observable.error<String>(NotConnected())
            }
            .map { }
    }

    override fun setScanning(scanning: Boolean): Observable<Unit> {
        val tooFarAway = if (preference.sharedPreferences.getBoolean("pref_mock_car_too_far_away", false)) {
            handleCarTooFarAway()
        } else {
            null
        }
        // Without the flag, this emits one Unit after 500 ms; the scanning argument is not read.
        return (tooFarAway ?: Observable.timer(500, TimeUnit.MILLISECONDS)).map { }
    }

    override fun disconnect(): Observable<Unit> {
        mockConnectionHandler.connectionState.value = ConnectionState.NotConnected
        return Observable.just(Unit)
    }

    // endregion

    // region KeyManagement

    override fun observeKeyStatus(): Observable<Unit> {
        val tooFarAway = if (preference.sharedPreferences.getBoolean("pref_mock_car_too_far_away", false)) {
            handleCarTooFarAway()
        } else {
            null
        }
        return (tooFarAway ?: Observable.timer(500, TimeUnit.MILLISECONDS)).map { }
    }

    override fun observeRegistration(): Observable<Unit> {
        val keyProvider = KeyProvider.fake
        // Returns without a request when the device has no id or already lists the fake provider,
        // so a registered device is not posted again.
        val registeredId = deviceManager.deviceId ?: return Observable.just(Unit)
        if (deviceManager.registeredProviderList.contains(keyProvider)) return Observable.just(Unit)

        val registeredProviders = keyProvider.name
        // Each call sends a new random UUID as the third request field.
        val deviceRequest = DeviceRequest(registeredId, registeredProviders, UUID.randomUUID().toString())

        return restServiceProvider.getService(DeviceService::class.java).addProviderAsObservable(deviceRequest)
            .subscribeOn(Schedulers.io())
            .map {
                // The fake provider is appended to the stored list only after the service emits;
                // on failure the list is unchanged.
                deviceManager.setRegisteredProviders(deviceManager.registeredProviderList + keyProvider)
            }
            .doOnError {
                // Errors are logged here but still reach the subscriber.
                CrashlyticsUtil.logException(it)
                VLog.errorWithArgs("# Mock # : %s", it.message)
            }
    }

    override fun observeLoading(): Observable<Unit> {
        return observeReady()
    }

    override fun downloadKey(key: String): Observable<KeyElement> {
        return if (key.isNotEmpty()) {
            // The key is marked as stored as soon as downloadKey is called, which lets a later
            // observeReady pass its key check. An empty key yields an IllegalStateException and
            // stores nothing.
            CarConnectorUtils.markKeyStored(preference, key)
            Observable.just(KeyElement(key, "fake"))
        } else {
            Observable.error(IllegalStateException())
        }
    }

    override fun cancelDownload(key: String) {
        this.key = key
    }

    // endregion

    fun buildVehicleData(): VehicleData {
        // The preference holds an integer percentage that is scaled to a fraction: the default 100
        // gives 1.0, and 75 gives 0.75.
        val energyLevel = preference.sharedPreferences.getInt("pref_mock_energy_level", 100) / 100f
        val mileage = preference.sharedPreferences.getInt("pref_mock_mileage", 1)
        val now = System.currentTimeMillis()
        val location = if (preference.sharedPreferences.getBoolean("pref_mock_car_location", false)) {
            // Picks one of the three points from the current time; for example, a timestamp of
            // 1001 ms gives 1001 % 3 = 2, which selects the third entry.
            val latLng = parisLocations[(now % parisLocations.size).toInt()]
            Location(
                provider = "mockProvider",
                latitude = latLng.latitude,
                longitude = latLng.longitude,
                time = now
            )
        } else {
            null
        }
        // Only the vehicle id, timestamps, type, mileage, energy and optional location are filled
        // in, and every other field is null.
        return VehicleData(
            vehicleId,
            DateTime(),
            VehicleData.Type.Ble,
            VehicleData.Measure(mileage, DateTime()),
            VehicleData.Measure(energyLevel, DateTime()),
            null,
            location?.let { VehicleData.Measure(it, DateTime()) },
            null, null, null, null, null, null,
            null, null, null, null, null, null,
        )
    }

    companion object {
        /**
         * Fixed coordinates that buildVehicleData cycles through when the mock location preference
         * is on.
         */
        val parisLocations = listOf(
            LatLng(48.873332902682925, 2.297703110973141),
            LatLng(48.858954476670746, 2.2927856442584496),
            LatLng(48.8458255851281, 2.345101343479145),
        )
    }

    /**
     * Error emitted by each failing readiness check and by the too-far-away path.
     */
    class NotConnected : Exception()
}
