/*
 * Manages the Bluetooth LE link to CloudBoxx units: it scans for nearby units, connects to the one
 * whose name matches connectionData.qnr, authenticates with a token and sends HMAC-signed
 * commands. A broad scan feeds allDevicesCallback, which keeps cloudBoxxes up to date.
 * specificDeviceScanCallback opens a GATT connection, and gattCallback then discovers services and
 * enqueues notification setup, token writes and device-information reads. Each GATT operation is
 * wrapped in a lazily started coroutine in jobQueue; startQueueIfIdle starts the first one and the
 * GATT completion callbacks call processNextJob, so operations run one at a time in the order they
 * were enqueued. Incoming values pass through handleCharacteristic, which stores the command
 * challenge, drives authenticatedFlow and forwards everything else to characteristicFlow, while
 * failures are reported on errorFlow.
 */
package com.briraren.app.core.manager.car.invers.ble.cbcommunication

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.ParcelUuid
import android.util.Base64
import com.briraren.app.core.manager.car.invers.ble.CloudBoxx
import com.briraren.app.core.manager.car.invers.ble.ConnectionData
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.shared.CbAuthenticationTools
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.shared.CbConfiguration
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.shared.CbConfiguration.CarControlService
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.shared.CbConfiguration.CarInformationService
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.shared.CbConfiguration.DeviceInformationService
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.time.Instant
import java.util.Collections
import kotlin.math.min
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class CbCommunicatorImpl(
    context: Context,
    val scanner: BluetoothLeScanner?
) {
    /**
     * The application context is kept so that registering the receiver and calling connectGatt do
     * not depend on the lifetime of the caller's context.
     */
    private val context: Context = context.applicationContext

    /**
     * Shared main-thread scope for the queued GATT jobs and the scan-pruning loop.
     */
    private val scope = MainScope()
    /**
     * Pending GATT operations, each created with CoroutineStart.LAZY so that nothing runs until
     * processNextJob starts it; the list is synchronized because GATT callbacks and callers may
     * add to it.
     */
    val jobQueue: MutableList<Job> = Collections.synchronizedList(mutableListOf())
    /**
     * Set when specificDeviceScanCallback connects and cleared on disconnect; every queued job
     * reads it when it runs, not when it is created.
     */
    var gatt: BluetoothGatt? = null

    private var jobRunning = false

    /**
     * Supplies the qnr to match during the specific scan, the Base64 token written after service
     * discovery and the Base64 session key used for command HMACs.
     */
    var connectionData: ConnectionData? = null
    /**
     * Latest challenge bytes notified on characteristicTwo; queueWriteCommand needs it before it
     * can sign, and it is cleared on disconnect.
     */
    private var commandChallenge: ByteArray? = null

    /**
     * Becomes true only when the auth-state characteristic reports TOKEN_INITIAL_VALUE; a
     * disconnect, a Bluetooth state other than on, or an error state sets it back to false.
     */
    private val authenticated = MutableStateFlow(false)
    val authenticatedFlow = authenticated.asStateFlow()

    /**
     * Replays up to 64 values to late collectors and drops the oldest when full, so tryEmit in
     * handleCharacteristic never fails or suspends.
     */
    private val characteristicEvents = MutableSharedFlow<BluetoothCharacteristic>(
        replay = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val characteristicFlow = characteristicEvents.asSharedFlow()

    /**
     * Has no replay, so errors emitted while nobody is collecting are lost; one extra slot with
     * DROP_OLDEST lets tryEmit always succeed.
     */
    private val errorEvents = MutableSharedFlow<CbBluetoothException>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val errorFlow = errorEvents.asSharedFlow()

    /**
     * Public snapshot of the units found by scanning; every change assigns a fresh toList() copy
     * of _cloudBoxxes so collectors receive a new list.
     */
    val cloudBoxxes = MutableStateFlow<List<CloudBoxx>>(emptyList())
    private val _cloudBoxxes = mutableListOf<CloudBoxx>()
    /**
     * Last advertisement time per device name, used by the pruning loop to drop units that have
     * gone silent.
     */
    private val lastSeenTimes = mutableMapOf<String, Instant>()

    val scanning = MutableStateFlow(false)
    val scanningFlow = scanning.asStateFlow()
    /**
     * Gates the restart of scanning when the adapter comes back on.
     */
    private var scanRequested = false

    init {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Listens for adapter state changes so that scanning can resume when Bluetooth
                // turns on and state can be reset when it turns off.
                if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    val state =
                        intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    if (state == BluetoothAdapter.STATE_ON) {
                        // A scan is restarted only if one had been requested and none is running.
                        if (scanRequested && !scanningFlow.value) {
                            scanning.value = true
                            scanRequested = true

                            // Only advertisements that carry the device information service UUID
                            // reach allDevicesCallback.
                            val scanFilter = ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid(DeviceInformationService.deviceInformationService))
                                .build()

                            val scanSettings = ScanSettings.Builder()
                                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                                .build()

                            scanner?.startScan(
                                listOf(scanFilter),
                                scanSettings,
                                allDevicesCallback
                            )

                            // Every 10 seconds, any unit whose last sighting is more than 10
                            // seconds old is removed; for example a unit last seen at t=3s is gone
                            // at the t=20s check, because its time is before the limit of 10s.
                            scope.launch {
                                while (isActive) {
                                    delay(10 * 1000)
                                    val limit = Instant.now().minusMillis(10 * 1000)
                                    lastSeenTimes.forEach {
                                        if (it.value < limit) {
                                            _cloudBoxxes.removeIf { boxx -> boxx.qnr == it.key }
                                            cloudBoxxes.value = _cloudBoxxes.toList()
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Any adapter state other than on, including turning on or turning off,
                        // marks scanning as stopped and clears authentication.
                        scanning.value = false
                        authenticated.value = false
                    }
                }
            }
        }

        this.context.registerReceiver(
            receiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    private val allDevicesCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            // Only devices whose advertised name is exactly 16 uppercase hex characters are kept,
            // e.g. "0123456789ABCDEF"; a lowercase or 15-character name is ignored.
            result?.scanRecord?.deviceName?.let {
                if (it.contains(Regex("^[0-9A-F]{16}$"))) {
                    if (hasCarService(result.scanRecord)) {
                        when (callbackType) {
                            // For every match, the sighting time is refreshed for pruning, and a
                            // unit is added only if no entry with that qnr exists yet.
                            ScanSettings.CALLBACK_TYPE_ALL_MATCHES -> {
                                val rssi = result.rssi
                                lastSeenTimes[it] = Instant.now()
                                if (!_cloudBoxxes.any { boxx -> boxx.qnr == it }) {
                                    _cloudBoxxes.add(
                                        CloudBoxx(it, rssi)
                                    )
                                    cloudBoxxes.value = _cloudBoxxes.toList()
                                }
                            }
                            ScanSettings.CALLBACK_TYPE_FIRST_MATCH -> {
                                val rssi = result.rssi
                                _cloudBoxxes.add(
                                    CloudBoxx(it, rssi)
                                )
                                cloudBoxxes.value = _cloudBoxxes.toList()
                            }
                            // Removes every entry with that qnr and republishes only if something
                            // was actually removed.
                            ScanSettings.CALLBACK_TYPE_MATCH_LOST -> {
                                if (_cloudBoxxes.removeAll { boxx -> boxx.qnr == it }) {
                                    cloudBoxxes.value = _cloudBoxxes.toList()
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // Scan failures are not thrown; they are reported on errorFlow with the platform error
            // code.
            emitError("Could not start scan for devices - errorCode $errorCode")
        }
    }

    val specificDeviceScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            result?.device?.let { device ->
                device.name?.let {
                    // The target is the advertised device name equal to connectionData.qnr, which
                    // also has to pass the same service check as the broad scan.
                    if (it == connectionData?.qnr && hasCarService(result.scanRecord)) {
                        // Scanning stops before connecting, so at most one connection attempt is
                        // made for each matching result that is received.
                        scanner?.stopScan(this)
                        gatt = device.connectGatt(this@CbCommunicatorImpl.context, false, gattCallback)
                    }
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            emitError("Could not start scan for specific device")
        }
    }

    @SuppressLint("MissingPermission")
    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    // Service discovery is started on the stored gatt; its result arrives in
                    // onServicesDiscovered.
                    this@CbCommunicatorImpl.gatt?.discoverServices()
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // On disconnect the GATT client is closed and all session state is cleared, so
                    // a reconnect has to wait for a fresh challenge and a new auth state.
                    gatt?.close()
                    this@CbCommunicatorImpl.gatt = null
                    connectionData = null
                    commandChallenge = null
                    authenticated.value = false
                }
                else -> {
                    // do nothing
                }
            }
        }

        // Sets up the session. Because the queue runs jobs in enqueue order, notifications are
        // enabled first, then the token chunks are written, then the device-information reads are
        // issued.
        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            gatt?.services?.let { services ->
                services.firstOrNull { it.uuid == CarInformationService.characteristicOne }?.let { service ->
                    // handle characteristics for notifications
                    queueSetNotification(service.getCharacteristic(CarInformationService.characteristicTwo))
                    // characteristicTwo carries the command challenge and characteristicThree the
                    // auth state, and both are handled in handleCharacteristic.
                    queueSetNotification(service.getCharacteristic(CarInformationService.characteristicThree))

                    this@CbCommunicatorImpl.gatt?.let { gatt ->
                        gatt.getService(CarInformationService.characteristicOne)?.also { service ->
                            for (candidate in listOf(
                                CarInformationService.characteristicFour,
                                CarInformationService.characteristicFive,
                                CarInformationService.characteristicSix,
                                CarInformationService.characteristicSeven,
                                CarInformationService.characteristicEight
                            )) {
                                // Optional characteristics; those the device lacks are skipped
                                // without error.
                                service.getCharacteristic(candidate)?.also { characteristic ->
                                    queueSetNotification(characteristic)
                                }
                            }
                        }
                    }

                    // The token is Base64-decoded from connectionData.
                    val tokenData = Base64.decode(connectionData?.token, Base64.DEFAULT)

                    // split token into chunks of 18 bytes each,
                    // each prefixed with the number of remaining token bytes (2 bytes, little endian)
                    val writeQueue = mutableListOf<ByteArray>()
                    // For a 40-byte token this yields three chunks: offset 0 with prefix 40 (0x28,
                    // 0x00) and 18 bytes, offset 18 with prefix 22 and 18 bytes, and offset 36
                    // with prefix 4 and the last 4 bytes.
                    var initialIndex = 0
                    while (initialIndex < tokenData.size) {
                        val finalIndex = min(tokenData.size, initialIndex + 18)
                        val bytes = tokenData.copyOfRange(
                            initialIndex,
                            finalIndex
                        )
                        // The prefix is put as low byte then high byte by hand, so it is
                        // little-endian whatever order is set; the order() call affects nothing
                        // after it, because the put that follows writes raw bytes.
                        val byteBuffer = ByteBuffer.allocate(bytes.size + 2)
                            .put((tokenData.size - initialIndex).toByte())
                            .put(((tokenData.size - initialIndex) shr 8).toByte())
                            .order(ByteOrder.LITTLE_ENDIAN)
                            .put(bytes)
                            .array()
                        writeQueue.add(byteBuffer)
                        initialIndex += 18
                    }

                    // Each chunk becomes its own queued write, so the next chunk is sent only
                    // after onCharacteristicWrite has confirmed the previous one.
                    while (writeQueue.isNotEmpty()) {
                        val bytes = writeQueue.removeAt(0)
                        jobQueue.add(
                            scope.launch(start = CoroutineStart.LAZY) {
                                val serviceUuid = CarControlService.commandCharacteristic
                                val characteristicUuid = CarControlService.notifyCharacteristic

                                // write to token
                                if (scanner != null) {
                                    this@CbCommunicatorImpl.gatt?.let { gatt ->
                                        gatt
                                            .getService(serviceUuid)
                                            ?.getCharacteristic(characteristicUuid)
                                            ?.also { it.value = bytes }
                                            .also {
                                                // The write result arrives in onCharacteristicWrite,
                                                // which advances the queue.
                                                this@CbCommunicatorImpl.gatt?.writeCharacteristic(it)
                                            }
                                    }
                                }
                            }
                        )
                        startQueueIfIdle()
                    }

                    // Firmware revision, software revision and manufacturer name are read one by
                    // one through the queue; each result reaches handleCharacteristic and so
                    // characteristicFlow.
                    this@CbCommunicatorImpl.gatt?.getService(DeviceInformationService.deviceInformationService)?.also { service ->
                        for (candidate in listOf(
                            DeviceInformationService.firmwareRevision,
                            DeviceInformationService.softwareRevision,
                            DeviceInformationService.manufacturerName
                        )) {
                            service.getCharacteristic(candidate)?.also { characteristic ->
                                jobQueue.add(
                                    scope.launch(start = CoroutineStart.LAZY) {
                                        // Trigger a read
                                        this@CbCommunicatorImpl.gatt?.readCharacteristic(characteristic)
                                    }
                                )
                                startQueueIfIdle()
                            }
                        }
                    } ?: run {
                        // A missing device information service is reported, but the notification
                        // and token jobs that are already queued still run.
                        emitError("Device does not support DeviceInformationService")
                    }
                } ?: run {
                    // Without the car information service nothing is queued for this connection.
                    emitError("Device does not support CarInformationService")
                }
            }
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int
        ) {
            super.onDescriptorWrite(gatt, descriptor, status)
            // Completion of a descriptor write, which queueSetNotification triggers, lets the next
            // job start.
            processNextJob()
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, status)
            // Read values go through the same handling as notifications before the queue advances.
            characteristic?.also {
                handleCharacteristic(
                    BluetoothCharacteristic(it.uuid, it.value)
                )
            }
            processNextJob()
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            // Signals the end of a token-chunk or command write, which lets the next job start.
            processNextJob()
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?
        ) {
            super.onCharacteristicChanged(gatt, characteristic)
            // Notifications do not call processNextJob, because they are not replies to a queued
            // operation.
            characteristic?.uuid?.let { uuid ->
                handleCharacteristic(
                    BluetoothCharacteristic(uuid, characteristic.value)
                )
            }
        }
    }

    /**
     * Returns true only when the scan record's service UUID list contains the device information
     * service UUID; a null record or an empty list gives false.
     */
    private fun hasCarService(scanRecord: ScanRecord?): Boolean {
        var hasCarService = false
        scanRecord?.serviceUuids?.let { serviceUUIDS ->
            if (serviceUUIDS.isNotEmpty()) {
                for (service in serviceUUIDS) {
                    if (service?.uuid == DeviceInformationService.deviceInformationService) {
                        hasCarService = true
                        break
                    }
                }
            }
        }

        return hasCarService
    }

    /**
     * Sorts incoming characteristic values: challenge, auth state, or a general value for
     * subscribers.
     */
    private fun handleCharacteristic(
        characteristic: BluetoothCharacteristic
    ) {
        val uuid = characteristic.uuid
        val value = characteristic.value

        when (uuid) {
            CarInformationService.characteristicTwo -> {
                // Each new challenge replaces the previous one, so the next command is signed
                // against the latest value.
                commandChallenge = value
            }
            CarInformationService.characteristicThree -> { // auth state characteristic
                // The raw value is matched against the byte patterns of DebugCharacteristicState;
                // a value that matches no state is ignored and leaves authentication unchanged.
                DebugCharacteristicState.values()
                    .firstOrNull { it.bytes.contentEquals(value) }
                    ?.let { debugCharacteristicState ->
                        when (debugCharacteristicState) {
                            DebugCharacteristicState.TOKEN_INITIAL_VALUE -> {
                                authenticated.value = true
                            }
                            else -> {
                                // Any known state other than TOKEN_INITIAL_VALUE counts as a
                                // failed connection step and is reported by its name.
                                emitError("Error occurred during connection: ${debugCharacteristicState.name}")
                                authenticated.value = false
                            }
                        }
                    }
            }
            else -> {
                characteristicEvents.tryEmit(
                    BluetoothCharacteristic(
                        uuid,
                        value
                    )
                )
            }
        }
    }

    /**
     * Wraps the message in a CbBluetoothException with no cause and emits it without suspending.
     */
    fun emitError(message: String) {
        errorEvents.tryEmit(
            CbBluetoothException(message, null)
        )
    }

    /**
     * Enabling notification has two steps: setCharacteristicNotification only changes local
     * routing, while the descriptor write goes to the device and produces the onDescriptorWrite
     * callback that advances the queue.
     */
    @SuppressLint("MissingPermission")
    private fun queueSetNotification(characteristic: BluetoothGattCharacteristic?) =
        characteristic?.let {
            jobQueue.add(
                // Set notification flag
                scope.launch(start = CoroutineStart.LAZY) {
                    gatt?.setCharacteristicNotification(characteristic, true)

                    characteristic
                        .getDescriptor(CbConfiguration.clientConfigDescriptor)?.apply {
                            // The client configuration descriptor is set to indications, not plain
                            // notifications.
                            value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                            gatt?.writeDescriptor(this)
                        }
                }
            )
            startQueueIfIdle()
        }

    /**
     * Signs and queues a command of at most 10 bytes for the status characteristic; useMainScope
     * chooses a new MainScope in place of the shared scope for launching the job.
     */
    fun queueWriteCommand(useMainScope: Boolean, value: ByteArray) {
        jobQueue.add(
            (if (useMainScope) MainScope() else scope).launch(start = CoroutineStart.LAZY) {
                // Signing uses the challenge stored when the job runs, not when it was queued.
                commandChallenge?.also { commandChallenge ->
                    val key = Base64.decode(connectionData?.sessionKey, Base64.DEFAULT)

                    // write to status: 10-byte padded command followed by the first 10 bytes of its HMAC
                    val userPaddingedValue =
                        value + ByteArray(10 - value.size)
                    val payload = ByteBuffer.allocate(10)
                        .put(userPaddingedValue).array()

                    // The HMAC input is the 10-byte padded command followed by the full challenge.
                    val hmacData = ByteBuffer.allocate(payload.size + commandChallenge.size)
                        .put(payload)
                        .put(commandChallenge)
                        .array()
                    val finalPayload = try {
                        val hmacDigest = CbAuthenticationTools.hmacSha1(hmacData, key)

                        // The 20-byte frame is the padded command followed by the first 10 of the
                        // 20 HMAC-SHA1 bytes.
                        ByteBuffer.allocate(20)
                            .put(payload)
                            .put(
                                hmacDigest.copyOfRange(
                                    0,
                                    10
                                )
                            )
                            .array()
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                        // If signing throws, finalPayload is null and that null is still written
                        // to the characteristic value below.
                        null
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                        null
                    } catch (e: InvalidKeyException) {
                        e.printStackTrace()
                        null
                    }

                    val characteristic = gatt
                        ?.getService(CarControlService.commandCharacteristic)
                        ?.getCharacteristic(CarControlService.statusCharacteristic)
                    characteristic?.value = finalPayload
                    // The write completes in onCharacteristicWrite, which starts the next job.
                    gatt?.writeCharacteristic(characteristic)
                } ?: run {
                    // No GATT operation is issued on this path, so no callback will arrive; the
                    // queue has to be advanced here or it would stop.
                    emitError("CommandChallenge is null")
                    processNextJob()
                }
            }
        )
        startQueueIfIdle()
    }

    /**
     * Starts the queue only when no job is in flight; otherwise the new job waits for the current
     * operation's callback.
     */
    @Synchronized
    private fun startQueueIfIdle() {
        if (!jobRunning) {
            jobRunning = true
            processNextJob()
        }
    }

    @Synchronized
    @SuppressLint("MissingPermission")
    private fun processNextJob() {
        // An empty queue marks the runner idle, so the next enqueue restarts it through
        // startQueueIfIdle.
        if (jobQueue.isEmpty()) {
            jobRunning = false
        } else {
            // Job.start() returns false for a job that was already started or cancelled; such a
            // job is skipped and the next one is tried straight away.
            if (!jobQueue.removeAt(0).start()) {
                processNextJob()
            }
        }
    }
}
