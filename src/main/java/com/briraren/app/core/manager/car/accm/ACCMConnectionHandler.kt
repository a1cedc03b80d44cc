package com.briraren.app.core.manager.car.accm

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import com.briraren.app.core.manager.car.ConnectionState
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx2.asObservable

class ACCMConnectionHandler(val application: Application) {

    /**
     * Starts as NotConnected; a StateFlow drops writes equal to its current value.
     */
    val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.NotConnected)

    var connecting = false
    var stopRequested = false
    /**
     * The adapter can be null on devices without Bluetooth.
     */
    val bluetoothAdapter = (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    val serviceConnection = ACCMServiceConnection(this)
    var accmService: ACCMService? = null
    var disposable: Disposable? = null
    var expectedKeyId: String? = null
    var currentKeyId: String? = null

    /**
     * Emits the first connection state that is no longer Loading (the outcome of a connection
     * attempt), failing after [timeoutSeconds].
     */
    fun observeConnection(timeoutSeconds: Int): io.reactivex.Observable<ConnectionState> =
        ConnectionStateFilterFlow(connectionState).asObservable()
            .firstElement().toObservable()
            .timeout(timeoutSeconds.toLong(), java.util.concurrent.TimeUnit.SECONDS)

    /** Vehicle data read from the box while connected: the state becomes Ready with it. */
    fun onVehicleDataResponse(data: com.briraren.app.core.manager.car.VehicleData) {
        connectionState.value = ConnectionState.Ready(data)
    }

    companion object {
        /**
         * One flag for all handlers, exposed as a plain static field.
         */
        @JvmField
        var isActive = false

        /** The SDK session is being set up (the SDK is initialised once per process). */
        @JvmField
        var sessionPending = false
    }
}
