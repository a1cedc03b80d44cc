package com.briraren.app.core.manager.car.ota

import com.briraren.app.core.manager.car.ota.OtaCarConnector.OtaBleException
import com.callebex.sdk.service.ble.callback.BleConnectionCallback
import com.callebex.sdk.service.ble.enumerator.BleError
import io.reactivex.ObservableEmitter

/**
 * Completes the connect step of reconnect; errors map to a connection state and fail the chain.
 */
class OtaConnectionCallback(private val emitter: ObservableEmitter<Boolean>, private val connector: OtaCarConnector) : BleConnectionCallback() {

    override fun onConnected() {
        with(emitter) {
            onNext(true)
            onComplete()
        }
    }

    override fun onBleError(error: BleError) {
        // The "already connected" error must be ignored because we still consider it as a success
        if (error == BleError.ALREADY_CONNECTED) {
            with(emitter) {
                onNext(true)
                onComplete()
            }
        } else {
            // Transient errors keep the current state through toConnectionState.
            connector.otaConnectionHandler.connectionState.value = OtaCarConnector.toConnectionState(connector, error)

            // Capture the ble error as an exception
            emitter.onError(OtaBleException(bleError = error))
        }
    }
}
