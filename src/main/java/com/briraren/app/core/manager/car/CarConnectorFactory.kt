/*
 * Builds the CarConnector for a vehicle by choosing a connector class from its KeyProvider and
 * handing it the factory's shared services plus that provider's connection handler. Every
 * connector of one provider gets the same handler instance, while each gets its own vehicle id and
 * key. The vehicle code is used only to look up a tank capacity, which is resolved once and passed
 * under a different role to three of the connectors. registerDevice reuses createConnector with
 * empty vehicle id and code just to reach a connector's registration stream.
 */
package com.briraren.app.core.manager.car

import android.content.Context
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.accm.ACCMCarConnector
import com.briraren.app.core.manager.car.accm.ACCMConnectionHandler
import com.briraren.app.core.manager.car.invers.InversCarConnector
import com.briraren.app.core.manager.car.invers.InversConnectionHandler
import com.briraren.app.core.manager.car.mock.MockCarConnector
import com.briraren.app.core.manager.car.mock.MockConnectionHandler
import com.briraren.app.core.manager.car.ota.OtaCarConnector
import com.briraren.app.core.manager.car.ota.OtaConnectionHandler
import com.briraren.app.core.manager.car.poseidon.PoseidonCarConnector
import com.briraren.app.core.manager.car.poseidon.PoseidonConnectionHandler
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.VPreference
import io.reactivex.Observable

/**
 * Creates [CarConnector]s depending on the given vehicle
 */
class CarConnectorFactory(
    val context: Context,
    val deviceManager: DeviceManager,
    val preference: VPreference,
    val configurationLoader: ConfigurationLoader,
    val restServiceProvider: RestServiceProvider,
    val mockConnectionHandler: MockConnectionHandler,
    val otaConnectionHandler: OtaConnectionHandler,
    val accmConnectionHandler: ACCMConnectionHandler,
    val poseidonConnectionHandler: PoseidonConnectionHandler,
    val inversConnectionHandler: InversConnectionHandler,
) {
    /**
     * Creates a [CarConnector] depending on the [provider].
     */
    fun createConnector(
        provider: KeyProvider,
        vehicleId: String,
        key: String,
        vehicleCode: String,
        tankCapacity: Int?,
        fakeDelay: Boolean,
    ): CarConnector {
        // Falls back to the configured vehicle's tank capacity, then to 1
        val capacity = tankCapacity
            ?: configurationLoader.findVehicle(vehicleCode)?.tankCapacity
            ?: 1

        // The when is returned directly and has no else branch, so it must cover every KeyProvider
        // case; a new provider value does not compile until it gets a branch here. Example: an OTA
        // booking with tankCapacity null and a vehicle code unknown to the configuration gets
        // vehicleType 1.
        return when (provider) {
            // Fake connector section
            KeyProvider.fake -> MockCarConnector(
                context = context,
                vehicleId = vehicleId,
                key = key,
                mockConnectionHandler = mockConnectionHandler,
                preference = preference,
                deviceManager = deviceManager,
                restServiceProvider = restServiceProvider,
            )

            // fakeDelay reaches a connector only here, as withDelay; every other provider ignores
            // it. The tank capacity is the OTA vehicle type.
            KeyProvider.ota -> OtaCarConnector(
                context = context,
                vehicleId = vehicleId,
                key = key,
                vehicleType = capacity,
                otaConnectionHandler = otaConnectionHandler,
                configurationLoader = configurationLoader,
                preference = preference,
                deviceManager = deviceManager,
                restServiceProvider = restServiceProvider,
                withDelay = fakeDelay,
            )

            // The resolved capacity becomes the ACCM index; when neither the booking nor the
            // configuration gives one it is 1.
            KeyProvider.accm -> ACCMCarConnector(
                context = context,
                vehicleId = vehicleId,
                key = key,
                index = capacity,
                connectionHandler = accmConnectionHandler,
                preference = preference,
                deviceManager = deviceManager,
                restServiceProvider = restServiceProvider,
            )

            // The dunasys provider is served by the Poseidon connector and handler; the tank
            // capacity is its scale factor.
            KeyProvider.dunasys -> PoseidonCarConnector(
                context = context,
                vehicleId = vehicleId,
                key = key,
                mode = capacity,
                connectionHandler = poseidonConnectionHandler,
                preference = preference,
                deviceManager = deviceManager,
                restServiceProvider = restServiceProvider,
            )

            // Invers connectors get no capacity value, so vehicleCode and tankCapacity have no
            // effect for this provider.
            KeyProvider.invers -> InversCarConnector(
                context = context,
                vehicleId = vehicleId,
                key = key,
                connectionHandler = inversConnectionHandler,
                preference = preference,
                deviceManager = deviceManager,
                restServiceProvider = restServiceProvider,
            )
        }
    }

    /** Registers this device with the key provider (asked by the server when it does not know the device). */
    fun registerDevice(provider: KeyProvider, key: String, fakeDelay: Boolean): Observable<Boolean> =
        createConnector(provider, vehicleId = "", key = key, vehicleCode = "", tankCapacity = null, fakeDelay = fakeDelay)
            .observeRegistration()
            .map { true }
}
