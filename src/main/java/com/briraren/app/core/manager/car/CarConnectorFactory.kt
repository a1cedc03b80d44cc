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

        // The when has no else branch, so a new KeyProvider value fails compilation until it gets
        // a connector here. For example, a null tankCapacity with a configured vehicle of 50 gives
        // 50, and an unknown vehicleCode gives 1.
        return when (provider) {
            // Fake connector section
            KeyProvider.fake -> MockCarConnector(
                context = context,
                token = vehicleId,
                key = key,
                handler = mockConnectionHandler,
                preference = preference,
                deviceManager = deviceManager,
                restServiceProvider = restServiceProvider,
            )

            // fakeDelay reaches a connector only here, as isNeoESS; every other provider ignores
            // it.
            KeyProvider.ota -> OtaCarConnector(
                context = context,
                token = vehicleId,
                key = key,
                tankCapacity = capacity,
                handler = otaConnectionHandler,
                preference = preference,
                deviceManager = deviceManager,
                restServiceProvider = restServiceProvider,
                configurationLoader = configurationLoader,
                isNeoESS = fakeDelay,
            )

            KeyProvider.accm -> ACCMCarConnector(
                context = context,
                token = vehicleId,
                key = key,
                tankCapacity = capacity,
                handler = accmConnectionHandler,
                preference = preference,
                deviceManager = deviceManager,
                restServiceProvider = restServiceProvider,
            )

            // The dunasys provider is served by the Poseidon connector and handler.
            KeyProvider.dunasys -> PoseidonCarConnector(
                context = context,
                token = vehicleId,
                key = key,
                tankCapacity = capacity,
                handler = poseidonConnectionHandler,
                preference = preference,
                deviceManager = deviceManager,
                restServiceProvider = restServiceProvider,
            )

            KeyProvider.invers -> InversCarConnector(
                context = context,
                token = vehicleId,
                key = key,
                handler = inversConnectionHandler,
                preference = preference,
                deviceManager = deviceManager,
                restServiceProvider = restServiceProvider,
            )
        }
    }
}
