/*
 * Handles the enable step of OtaCarConnector.downloadKey: success resets the state, records the
 * key as stored and emits true, while failure separates missing network from other API errors.
 */
package com.briraren.app.core.manager.car.ota

import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.NetworkError
import com.briraren.app.core.manager.car.ota.OtaCarConnector.OtaApiException
import com.callebex.sdk.service.api.callback.EnableKeyCallback
import com.callebex.sdk.service.api.enumerator.ApiCode
import com.callebex.sdk.service.api.enumerator.HttpStatus
import com.callebex.sdk.service.`object`.response.OtaKey
import io.reactivex.ObservableEmitter

class OtaEnableKeyCallback(private val connector: OtaCarConnector, private val emitter: ObservableEmitter<Boolean>) : EnableKeyCallback {

    override fun onEnableKey(otaKey: OtaKey) {
        // Set before the emitter is touched, so the state changes even if the subscriber has
        // already disposed.
        connector.otaConnectionHandler.connectionState.value = ConnectionState.NotConnected
        // Stored as otaId.toString(), e.g. 42 becomes "42"; a null otaId stores nothing, but the
        // stream still succeeds.
        otaKey.otaId?.let { keyId ->
            CarConnectorUtils.markKeyStored(connector.preference, keyId.toString())
        }

        if (!emitter.isDisposed) {
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    override fun onApiError(httpStatus: HttpStatus, apiCode: ApiCode) {
        with(emitter) {
            when (httpStatus) {
                // HTTP_NO_NETWORK becomes NetworkError so callers can tell it apart; every other
                // status gives OtaApiException with apiCode only.
                HttpStatus.HTTP_NO_NETWORK -> {
                    // Capture the network error as a special custom exception
                    onError(NetworkError())
                }
                else -> {
                    // Capture the request error as an exception
                    onError(OtaApiException(apiCode = apiCode))
                }
            }
        }
    }
}
