/*
 * Relays the SDK's door-lock outcome to OtaCarConnector.lockDoor. While the connection is Ready,
 * it also refreshes the connector's cached vehicle data from updates that arrive during the
 * operation.
 */
package com.briraren.app.core.manager.car.ota

import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.ota.OtaCarConnector.OtaBleException
import com.callebex.sdk.service.ble.callback.BleLockDoorsCallback
import com.callebex.sdk.service.ble.enumerator.BleError
import com.callebex.sdk.service.`object`.response.OtaLastVehicleData
import io.reactivex.ObservableEmitter

class OtaLockDoorCallback(private val emitter: ObservableEmitter<Boolean>, private val connector: OtaCarConnector) : BleLockDoorsCallback() {

    override fun onLockingDoors() {
        with(emitter) {
            if (!isDisposed) {
                onNext(true)
                onComplete()
            }
        }
    }

    override fun onBleError(error: BleError) {
        // The mapped state is published and the error emitted even when the subscriber has
        // disposed, unlike the success path, which checks first.
        connector.otaConnectionHandler.connectionState.value = OtaCarConnector.toConnectionState(connector, error)

        emitter.onError(OtaBleException(bleError = error))
    }

    override fun onVehicleDataUpdated(lastVehicleData: OtaLastVehicleData?) {
        // Acts only in Ready; a null conversion sets vehicleData to null and skips the state
        // update.
        if (connector.otaConnectionHandler.connectionState.value !is ConnectionState.Ready) return

        connector.vehicleData = toVehicleData(connector.vehicleId, lastVehicleData, connector.vehicleType)
            ?.also { vehicle ->
                connector.otaConnectionHandler.connectionState.value = ConnectionState.Ready(vehicle)
            }
    }
}
