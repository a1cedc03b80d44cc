/*
 * Turns the SDK's engine-enable outcome into the Boolean stream returned by
 * OtaCarConnector.enableStart. While the connection is Ready, it also feeds vehicle data updates
 * into the connector's cache and state.
 */
package com.briraren.app.core.manager.car.ota

import com.briraren.app.core.manager.car.ConnectionState
import com.callebex.sdk.service.ble.callback.BleEnableEngineCallback
import com.callebex.sdk.service.ble.enumerator.BleError
import com.callebex.sdk.service.`object`.response.OtaLastVehicleData
import io.reactivex.ObservableEmitter

class OtaEnableEngineCallback(private val emitter: ObservableEmitter<Boolean>, private val connector: OtaCarConnector) : BleEnableEngineCallback() {

    override fun onEnableEngine() {
        with(emitter) {
            if (!isDisposed) {
                onNext(true)
                onComplete()
            }
        }
    }

    /**
     * A BLE error completes the stream without a value or an error, so enableStart's subscriber
     * sees only completion.
     */
    override fun onBleError(error: BleError) {
        with(emitter) {
            if (!isDisposed) {
                onComplete()
            }
        }
    }

    override fun onVehicleDataUpdated(lastVehicleData: OtaLastVehicleData?) {
        // Updates are ignored unless the state is already Ready. A null conversion still replaces
        // the cached vehicleData with null, but the published state stays as it was.
        if (connector.otaConnectionHandler.connectionState.value !is ConnectionState.Ready) return

        connector.vehicleData = toVehicleData(connector.vehicleId, lastVehicleData, connector.vehicleType)
            ?.also { vehicle ->
                connector.otaConnectionHandler.connectionState.value = ConnectionState.Ready(vehicle)
            }
    }
}
