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
     * The error changes the state only while still connected to the vehicle;
     * the emitter is failed with the error in either case.
     */
    override fun onBleError(error: BleError) {
        connector.takeIf { it.isConnectedToVehicle }?.apply {
            otaConnectionHandler.connectionState.value = OtaCarConnector.toConnectionState(this, error)
        }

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
