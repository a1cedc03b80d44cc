/*
 * On any BLE error, reports NotConnected and takes the bound service out of the foreground, just
 * as a DISCONNECTED event does.
 */
package com.briraren.app.core.manager.car.accm

import com.briraren.app.core.manager.car.ConnectionState

class BleStateErrorHandler(private val handler: ACCMConnectionHandler
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        handler.connectionState.value = ConnectionState.NotConnected
        handler.accmService?.stopForeground(true)
    }
}
