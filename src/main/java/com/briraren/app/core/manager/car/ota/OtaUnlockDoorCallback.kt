/*
 * Relays the SDK's door-unlock outcome to OtaCarConnector.unlockDoor: success emits true, a BLE
 * error publishes a mapped state and fails. While the connection is Ready, vehicle data updates
 * refresh the connector's cache and published state.
 */
package com.briraren.app.core.manager.car.ota

import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.ota.OtaCarConnector.OtaBleException
import com.callebex.sdk.service.ble.callback.BleUnlockDoorsCallback
import com.callebex.sdk.service.ble.enumerator.BleError
import com.callebex.sdk.service.`object`.response.OtaLastVehicleData
import io.reactivex.ObservableEmitter

class OtaUnlockDoorCallback(private val emitter: ObservableEmitter<Boolean>, private val connector: OtaCarConnector) : BleUnlockDoorsCallback() {

    override fun onUnlockingDoors() {
        with(emitter) {
            if (!isDisposed) {
                onNext(true)
                onComplete()
            }
        }
    }

    override fun onBleError(bleError: BleError) {
        // Both the state change and the error are skipped once the subscriber has disposed, so a
        // cancelled unlock leaves the state untouched.
        with(emitter) {
            if (!isDisposed) {
                connector.otaConnectionHandler.connectionState.value = OtaCarConnector.toConnectionState(connector, bleError)
                onError(OtaBleException(bleError = bleError))
            }
        }
    }

    override fun onVehicleDataUpdated(lastVehicleData: OtaLastVehicleData?) {
        // Acts only in Ready; a null conversion clears the cached vehicleData but keeps the
        // current state.
        if (connector.otaConnectionHandler.connectionState.value !is ConnectionState.Ready) return

        connector.vehicleData = toVehicleData(connector.vehicleId, lastVehicleData, connector.vehicleType)
            ?.also { vehicle ->
                connector.otaConnectionHandler.connectionState.value = ConnectionState.Ready(vehicle)
            }
    }
}
