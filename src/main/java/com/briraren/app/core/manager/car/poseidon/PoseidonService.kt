package com.briraren.app.core.manager.car.poseidon

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.util.VLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.joda.time.DateTime
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Bound service holding the Bluetooth LE link to a Poseidon (Dunasys) box: it scans for the box
 * named by the key, connects to it, and writes the commands of the key holder. The box answers each
 * command by a write confirmation; the vehicle data of a command is what the command did.
 */
@SuppressLint("MissingPermission")
class PoseidonService : Service() {

    inner class LocalBinder : Binder() {
        /** The service this binder belongs to. */
        val outer: PoseidonService get() = this@PoseidonService
    }

    private val binder = LocalBinder()
    private val handler = Handler(Looper.getMainLooper())

    /** The connection state, as the connector shows it. */
    val mutableState = MutableStateFlow<ConnectionState>(ConnectionState.NotConnected)
    val state: StateFlow<ConnectionState> get() = mutableState

    /** The key in use: its `car` is the box's Bluetooth name. */
    var key: PoseidonKey? = null

    /** The scan mode (power/latency trade-off) asked by the connector. */
    var scaleFactor: Int = DEFAULT_VALUE

    /** The open link with the box, once connected. */
    var session: BluetoothGatt? = null

    /** The Bluetooth profile state of the link (BluetoothProfile.STATE_*). */
    var connectionState: Int = BluetoothProfile.STATE_DISCONNECTED

    var scanning = false
    var connectContinuation: Continuation<Unit>? = null
    var leScanner: BluetoothLeScanner? = null
    private var writeContinuation: Continuation<Boolean>? = null

    val leScanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val boxName = key?.car ?: return
            if (result.device.name == boxName) {
                stopScan()
                openLink(result.device)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            VLog.w("Poseidon scan failed: $errorCode")
            stopScan()
            mutableState.value = ConnectionState.ErrorBluetooth
            resumeConnect()
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            connectionState = newState
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> gatt.discoverServices()
                BluetoothProfile.STATE_DISCONNECTED -> {
                    gatt.close()
                    session = null
                    writeContinuation?.resume(false)
                    writeContinuation = null
                    mutableState.value = ConnectionState.NotConnected
                    resumeConnect()
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            session = gatt
            mutableState.value = ConnectionState.Ready(null)
            resumeConnect()
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            writeContinuation?.resume(status == BluetoothGatt.GATT_SUCCESS)
            writeContinuation = null
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        disconnect()
        super.onDestroy()
    }

    /** Scans for the box of the key and connects to it; returns once connected or given up. */
    suspend fun connect() {
        if (session != null && connectionState == BluetoothProfile.STATE_CONNECTED) return
        val adapter = (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        if (adapter == null || !adapter.isEnabled) {
            mutableState.value = ConnectionState.ErrorBluetooth
            return
        }
        suspendCancellableCoroutine { cont ->
            connectContinuation = cont
            mutableState.value = ConnectionState.Loading
            leScanner = adapter.bluetoothLeScanner
            scanning = true
            leScanner?.startScan(leScanCallback)
            // The scan stops by itself after SCAN_DURATION_MS without finding the box.
            handler.postDelayed({
                if (scanning) {
                    stopScan()
                    if (connectionState == BluetoothProfile.STATE_DISCONNECTED) mutableState.value = ConnectionState.NotConnected
                    resumeConnect()
                }
            }, SCAN_DURATION_MS)
        }
    }

    /** Closes the link with the box. */
    fun disconnect() {
        stopScan()
        session?.disconnect()
        session?.close()
        session = null
        connectionState = BluetoothProfile.STATE_DISCONNECTED
        mutableState.value = ConnectionState.NotConnected
        resumeConnect()
    }

    /**
     * Writes [command] (its code and the key id) to the box and returns the vehicle state that the
     * command sets; null when there is no link or the box refused it.
     */
    suspend fun sendCommand(command: PoseidonCommand): VehicleData? {
        val gatt = session ?: return null
        val currentKey = key ?: return null
        val characteristic = gatt.services.flatMap { it.characteristics }.firstOrNull {
            it.properties and (BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
        } ?: return null
        val written = suspendCancellableCoroutine<Boolean> { cont ->
            writeContinuation = cont
            @Suppress("DEPRECATION")
            characteristic.value = "${command.code}:${currentKey.id}".toByteArray(Charsets.UTF_8)
            @Suppress("DEPRECATION")
            if (!gatt.writeCharacteristic(characteristic)) {
                writeContinuation = null
                cont.resume(false)
            }
        }
        if (!written) return null
        val now = DateTime()
        val locked = when (command) {
            PoseidonCommand.OPEN, PoseidonCommand.OPEN_AND_ENABLE_START -> false
            PoseidonCommand.CLOSE -> true
            else -> null
        }
        val engineEnabled = when (command) {
            PoseidonCommand.OPEN_AND_ENABLE_START, PoseidonCommand.ENABLE_START -> true
            PoseidonCommand.DISABLE_START -> false
            else -> null
        }
        return VehicleData(
            vehicleId = currentKey.vehicleId,
            captureDate = now,
            type = VehicleData.Type.Ble,
            doorLockFL = locked?.let { VehicleData.Measure(it, now) },
            doorLockFR = locked?.let { VehicleData.Measure(it, now) },
            doorLockRL = locked?.let { VehicleData.Measure(it, now) },
            doorLockRR = locked?.let { VehicleData.Measure(it, now) },
            engineRunning = engineEnabled?.let { VehicleData.Measure(it, now) },
            command = when (command) {
                PoseidonCommand.OPEN, PoseidonCommand.OPEN_AND_ENABLE_START -> VehicleData.Command.Unlock
                PoseidonCommand.CLOSE -> VehicleData.Command.Lock
                PoseidonCommand.CONNECT -> VehicleData.Command.Connect
                else -> null
            },
            providerKeyId = currentKey.id,
        )
    }

    private fun openLink(device: BluetoothDevice) {
        session = device.connectGatt(this, false, gattCallback)
    }

    private fun stopScan() {
        if (scanning) leScanner?.stopScan(leScanCallback)
        scanning = false
    }

    private fun resumeConnect() {
        connectContinuation?.resume(Unit)
        connectContinuation = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
        private const val SCAN_DURATION_MS = 10_000L
    }
}
