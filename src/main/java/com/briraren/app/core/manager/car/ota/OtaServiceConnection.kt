/*
 * Bridges Android service binding to the handler. On connect it stores the SDK service, registers
 * a BLE listener under the handler's key, emits true and notifies pending callbacks. On disconnect
 * it clears the service, emits false and binds again with auto-create using the same connection
 * object, so the cycle can repeat.
 */
package com.briraren.app.core.manager.car.ota

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.callebex.sdk.core.tool.OtaLogger
import com.callebex.sdk.service.CalleBexService

class OtaServiceConnection(private val handler: OtaConnectionHandler) : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
        OtaLogger.log(Log.INFO, "CalleBexApplication", "onServiceConnected()")
        // The cast throws ClassCastException if the binder is of another type.
        val localBinder = binder as CalleBexService.SekorBinder
        val service = localBinder.service.apply {
            handler.service = this
            if (this != null) {
                this.registerBleEvents(
                    handler.bleEventsKey,
                    OtaBleListener(handler)
                )
            }
        }
        // Emitted even when the binder held no service.
        handler.connectedSubject.onNext(true)
        if (service != null) {
            handler.notifyServiceReady(service)
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        OtaLogger.log(
            Log.INFO,
            "CalleBexApplication",
            "Service has been disconnected, try to reconnect now...",
        )
        handler.service = null
        handler.connectedSubject.onNext(false)
        handler.context.bindService(
            Intent(handler.context, CalleBexService::class.java),
            handler.serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }
}
