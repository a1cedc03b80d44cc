package com.briraren.app.core.manager.car.ota

import com.briraren.app.core.manager.car.ota.OtaCarConnector.OtaBleException
import com.callebex.sdk.service.ble.callback.BleDisconnectionCallback
import com.callebex.sdk.service.ble.enumerator.BleError
import io.reactivex.ObservableEmitter

class OtaDisconnectCallback(
    private val emitter: ObservableEmitter<Boolean>,
    private val connector: OtaCarConnector,
) : BleDisconnectionCallback() {

    /**
     * The error changes the state and fails the emitter only while still connected to the vehicle;
     * otherwise it is dropped and nothing is emitted.
     */
    override fun onBleError(error: BleError) {
        connector.takeIf { it.isConnectedToVehicle }?.apply {
            otaConnectionHandler.connectionState.value = OtaCarConnector.toConnectionState(this, error)
        } ?: return

        with(emitter) {
            onError(OtaBleException(error))
        }
    }

    override fun onDisconnected() {
        with(emitter) {
            onNext(true)
            onComplete()

        }
    }
}
