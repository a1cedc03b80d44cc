/*
 * Answers OtaCarConnector.refreshCarData. A usable reading is cached on the connector, published
 * as Ready and emitted; a reading that converts to null fails with NoDataException; a BLE error
 * publishes a mapped state and fails with OtaBleException.
 */
package com.briraren.app.core.manager.car.ota

import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.manager.car.ota.OtaCarConnector.OtaBleException
import com.callebex.sdk.service.ble.callback.BleVehicleDataCallback
import com.callebex.sdk.service.ble.enumerator.BleError
import com.callebex.sdk.service.`object`.response.OtaLastVehicleData
import io.reactivex.ObservableEmitter

class OtaVehicleDataCallback(private val connector: OtaCarConnector, private val emitter: ObservableEmitter<VehicleData>) : BleVehicleDataCallback() {

    override fun onVehicleDataUpdated(lastVehicleData: OtaLastVehicleData?) {
        // Unlike the door and engine callbacks, this one converts the update whatever the current
        // state is.
        val vehicleData = toVehicleData(connector.vehicleId, lastVehicleData, connector.vehicleType)
        when {
            vehicleData == null -> {
                with(emitter) {
                    if (!isDisposed) {
                        onError(NoDataException())
                        onComplete()
                    }
                }
            }
            else -> {
                connector.vehicleData = vehicleData
                // Written before emitting, so cache and state are current when subscribers get the
                // value, and a later reconnect skips its own data fetch.
                connector.otaConnectionHandler.connectionState.value = ConnectionState.Ready(vehicleData)

                with(emitter) {
                    if (!isDisposed) {
                        onNext(vehicleData)
                        onComplete()
                    }
                }
            }
        }
    }

    override fun onBleError(bleError: BleError) {
        // Published even when the subscriber has already disposed; only the error emission is
        // guarded.
        connector.otaConnectionHandler.connectionState.value = OtaCarConnector.toConnectionState(connector, bleError)

        with(emitter) {
            if (!isDisposed) {
                onError(OtaBleException(bleError = bleError))
                onComplete()
            }
        }
    }
}
