/*
 * Bridges the SDK's session-opening callback to an Rx emitter: success adds the provider to the
 * connector's device manager, then emits true and completes, while an API error fails the stream
 * with OtaApiException.
 */
package com.briraren.app.core.manager.car.ota

import com.briraren.app.core.manager.car.ota.OtaCarConnector.OtaApiException
import com.briraren.app.core.model.KeyProvider
import com.callebex.sdk.service.api.callback.AuthenticateCallback
import com.callebex.sdk.service.api.enumerator.ApiCode
import com.callebex.sdk.service.api.enumerator.HttpStatus
import io.reactivex.ObservableEmitter

class OtaAuthenticateCallback(
    private val connector: OtaCarConnector,
    private val provider: KeyProvider,
    private val emitter: ObservableEmitter<Boolean>
) :
    AuthenticateCallback {

    override fun onAuthenticated() {
        // Add the provider to the registered providers
        with(connector.deviceManager) {
            // The provider is recorded before emitting, so the next register() call finds it and
            // skips re-registration if the service is also authenticated.
            registeredProviders += provider
        }

        // Notify the emitter
        emitter.apply {
            onNext(true)
            onComplete()
        }
    }

    override fun onApiError(httpStatus: HttpStatus, apiCode: ApiCode) {
        emitter.onError(OtaApiException(apiCode = apiCode))
    }
}
