/*
 * Maps BLE connection states from the SDK onto the handler's connectionState flow, and puts the
 * bound service into the foreground or takes it out to match.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.external.BleConnectionState
import com.briraren.app.core.manager.car.CarNotificationInterface
import com.briraren.app.core.manager.car.ConnectionState

class BleStateChangeHandler(private val handler: ACCMConnectionHandler
) : (BleConnectionState?) -> Unit {
    override fun invoke(state: BleConnectionState?) {
        when (state) {
            BleConnectionState.CONNECTING -> {
                handler.connectionState.value = ConnectionState.Loading
            }
            BleConnectionState.CONNECTED -> {
                // A link counts only when the key in use equals the expected one. Two nulls also
                // compare equal here.
                if (handler.expectedKeyId == handler.currentKeyId) {
                    // Ready starts without vehicle data, and onVehicleDataResponse later replaces
                    // it with a Ready that carries data.
                    handler.connectionState.value = ConnectionState.Ready(null)
                    val service = handler.accmService
                    // With no bound service or no notification, the state still becomes Ready, but
                    // the service stays in the background.
                    if (service != null) {
                        // The notification comes from the service's application, if it provides one
                        val notification = (service.application as? CarNotificationInterface)?.getNotification()
                        if (notification != null) {
                            service.startForeground(5198912, notification)
                        }
                    }
                } else {
                    handler.connectionState.value = ConnectionState.NotConnected
                }
            }
            BleConnectionState.DISCONNECTED -> {
                handler.connectionState.value = ConnectionState.NotConnected
                // Disconnecting only reports NotConnected, while a full disconnect also leaves the
                // foreground.
                handler.accmService?.stopForeground(true)
            }
            BleConnectionState.DISCONNECTING -> {
                handler.connectionState.value = ConnectionState.NotConnected
            }
            else -> {

            }
        }
    }
}
