/*
 * Binds the local PoseidonService and exposes its connect and command calls as Rx Observables.
 * connect() must be called twice: the first call binds the service, and its Observable emits false
 * once binding completes. Once bound, connect() launches a coroutine that runs service.connect()
 * under a timeout and then emits true. writeMessage() sends a command, stores the reply in
 * vehicleData and emits once. The connecting and reconnecting flags keep repeated calls from
 * starting a second bind or connect.
 */
package com.briraren.app.core.manager.car.poseidon

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.google.gson.Gson
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.util.VPreference
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxObservable
import kotlinx.coroutines.withTimeoutOrNull

class PoseidonConnectionHandler(
    val context: Context,
    preference: VPreference,
    gson: Gson
) {

    var service: PoseidonService? = null
    var connectionState: MutableStateFlow<ConnectionState>
    val serviceConnection: ServiceConnection
    /**
     * Pulses on every onServiceConnected, which connect() maps to false.
     */
    val commandSubject: PublishSubject<Unit>
    /**
     * Pulses when a connect attempt ends or times out. PublishSubject does not replay, so late
     * subscribers miss the earlier pulse.
     */
    val connectionSubject: PublishSubject<Unit>
    var connecting = false
    var reconnecting = false
    /**
     * Used only by writeMessage; connect() takes its own timeout.
     */
    private val timeoutMillis: Long = 10_000 // 10 seconds

    var vehicleData: VehicleData? = null

    val keyStore = PoseidonKeyStore(gson, preference)

    init {
        connectionState = MutableStateFlow(ConnectionState.NotConnected)

        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                // This cast only works when the service runs in the same process and returns its
                // LocalBinder.
                service = (iBinder as PoseidonService.LocalBinder).outer
                // Follow the connection state exposed by the bound service
                connectionState = service?.state as MutableStateFlow<ConnectionState>

                connecting = false

                commandSubject.onNext(Unit)
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                service = null
            }
        }

        commandSubject = PublishSubject.create()
        connectionSubject = PublishSubject.create()
    }

    fun connect(timeoutMillis: Long): Observable<Boolean> {
        // Bind the service first; emits false once the service is bound
        if (service == null) {
            if (!connecting) {
                connecting = true
                val intent = Intent(context, PoseidonService::class.java)
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            }
            return commandSubject.map { false }
        }

        // Do nothing if a connection attempt is already running
        if (!reconnecting) {
            reconnecting = true
            GlobalScope.launch {
                withTimeoutOrNull(timeoutMillis) { service?.connect() }
                // Emits even on timeout, so true means the attempt ended, not that it succeeded.
                connectionSubject.onNext(Unit)
                reconnecting = false
            }
        }
        return connectionSubject.map { true }
    }

    fun writeMessage(command: PoseidonCommand): Observable<Unit> = rxObservable {
        withTimeoutOrNull(timeoutMillis) {
            // On timeout the assignment is skipped and the old value stays; with no bound service
            // it becomes null.
            vehicleData = service?.sendCommand(command = command)
        }
        send(Unit)
    }
}
