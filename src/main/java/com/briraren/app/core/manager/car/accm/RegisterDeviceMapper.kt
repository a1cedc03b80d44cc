/*
 * Registers a session's device by sending the vehicle id, key provider name and session token to
 * DeviceService.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.external.SessionRequest
import com.briraren.app.core.model.DeviceRequest
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.net.request.DeviceService

internal class RegisterDeviceMapper(
    private val vehicleId: String,
    private val keyProvider: KeyProvider,
    private val connector: ACCMCarConnector
) {
    /**
     * singleOrError turns the reply into a Single, failing on an empty or multi-item stream.
     */
    operator fun invoke(request: SessionRequest) =
        connector.restServiceProvider.getService(DeviceService::class.java).addProviderAsObservable(
            DeviceRequest(vehicleId, keyProvider.name, request.token)
        ).singleOrError()
}
