/*
 * Binds an ACCMService to the shared ACCMConnectionHandler. On connect, it takes the service from
 * the local binder and ends the connecting phase. On disconnect, it drops the reference.
 */
package com.briraren.app.core.manager.car.accm

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class ACCMServiceConnection(private val handler: ACCMConnectionHandler) : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
        // The cast holds only for binders from ACCMService's own LocalBinder, and any other binder
        // throws here.
        val service = (service as ACCMService.LocalBinder).accmService
        handler.accmService = service
        handler.connecting = false
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        handler.accmService = null
    }
}
