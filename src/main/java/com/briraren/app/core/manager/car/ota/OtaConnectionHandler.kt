/*
 * Acts as the SDK application object, holding the bound service and handing it to callbacks that
 * ask for it. Callbacks wait in a pending list, and once a service is present, either at
 * registration or when the service connection reports it, every queued callback gets
 * onServiceReady and the list is emptied, so each fires once. The state flow, the subject and the
 * key are written or read by the listener and service connection rather than here.
 */
package com.briraren.app.core.manager.car.ota

import android.content.Context
import callback.RxStateCallback
import com.briraren.app.core.manager.car.ConnectionState
import com.callebex.sdk.ICalleBexApplication
import com.callebex.sdk.service.Api
import com.callebex.sdk.service.Ble
import com.callebex.sdk.service.Core
import com.callebex.sdk.service.Nfc
import com.callebex.sdk.service.CalleBexService
import com.callebex.sdk.service.core.callback.ServiceStateCallback
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow

class OtaConnectionHandler(val context: Context) : ICalleBexApplication {
    /**
     * Callbacks not yet told about the service; emptied after each notification round.
     */
    private val pendingCallbacks = ArrayList<ServiceStateCallback>()
    var service: CalleBexService? = null

    fun notifyServiceReady(calleBexService: CalleBexService) {
        for (callback in pendingCallbacks) {
            callback.onServiceReady(calleBexService)
        }
        pendingCallbacks.clear()
    }

    init {
        // Property initialisers and init blocks run in source order, so this needs
        // pendingCallbacks declared above it; it queues the callback for the first ready
        // notification.
        pendingCallbacks.add(RxStateCallback())
    }

    val serviceConnection = OtaServiceConnection(this)

    val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.NotConnected)

    /**
     * Key under which the service connection registers the BLE listener.
     */
    val bleEventsKey = 125456
    val connectedSubject = PublishSubject.create<Boolean>()

    /**
     * All four accessors return the same service object, which is null until connected and again
     * after a disconnect.
     */
    override fun getApi(): Api? = service
    override fun getBle(): Ble? = service
    override fun getCore(): Core? = service
    override fun getNfc(): Nfc? = service

    /**
     * A null callback is ignored; otherwise it fires at once if a service is held, else on the
     * next connection.
     */
    override fun setOnListenService(callback: ServiceStateCallback?) {
        if (callback != null) {
            pendingCallbacks.add(callback)
            service?.let {
                notifyServiceReady(it)
            }
        }
    }

    override fun getApi(callback: ServiceStateCallback?) {
        setOnListenService(callback)
    }

    override fun getBle(callback: ServiceStateCallback?) {
        setOnListenService(callback)
    }

    override fun getCore(callback: ServiceStateCallback?) {
        setOnListenService(callback)
    }

    override fun getNfc(callback: ServiceStateCallback?) {
        setOnListenService(callback)
    }
}
