/*
 * Runs a Bluetooth LE session with a vehicle box through CbCommunicatorImpl and turns its
 * notifications into app-level vehicle state. connect starts a low-latency scan and waits for the
 * authenticated flow to turn true. It then starts three collectors: one builds VehicleData and
 * ConnectionState from decoded state, one tracks the connection, and one logs errors. cbStateFlow
 * folds each raw characteristic notification into the shared cbState, and sendCommand reads that
 * state to decide when a written command has taken effect. Commands go out as a little-endian
 * four-byte bit mask, raced against the error flow and a timeout.
 */
package com.briraren.app.core.manager.car.invers

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import com.google.gson.Gson
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.manager.car.invers.ble.ConnectionData
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.ActionLog
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.CbBluetoothException
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.CbCommand
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.CbCommunicatorImpl
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.CbStateMapper
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.extensions.toCardState
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.extensions.toLockState
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.extensions.toOpeningState
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.extensions.toPowerState
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.shared.CbConfiguration
import com.briraren.app.core.manager.car.invers.ble.cbstate.CardMonitoring
import com.briraren.app.core.manager.car.invers.ble.cbstate.CardState
import com.briraren.app.core.manager.car.invers.ble.cbstate.CbState
import com.briraren.app.core.manager.car.invers.ble.cbstate.DrivingInformation
import com.briraren.app.core.manager.car.invers.ble.cbstate.Gps1
import com.briraren.app.core.manager.car.invers.ble.cbstate.InsertionState
import com.briraren.app.core.manager.car.invers.ble.cbstate.LockState
import com.briraren.app.core.manager.car.invers.ble.cbstate.ModemStatus
import com.briraren.app.core.manager.car.invers.ble.cbstate.OpeningState
import com.briraren.app.core.manager.car.invers.ble.cbstate.PowerState
import com.briraren.app.core.manager.car.invers.ble.cbstate.Status1
import com.briraren.app.core.manager.car.invers.ble.shared.PermissionsHelper
import com.briraren.app.core.model.Location
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VPreference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import org.joda.time.DateTime

class InversConnectionHandler(
    context: Context,
    preference: VPreference,
    gson: Gson,
) {
    private val context = context.applicationContext
    /**
     * Null when the device has no Bluetooth adapter. The scanner passed to the communicator is
     * then null too, and the safe call in connect skips startScan.
     */
    val bluetoothAdapter: BluetoothAdapter? = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val communicator = CbCommunicatorImpl(context, bluetoothAdapter?.bluetoothLeScanner)

    private val permissionsHelper = PermissionsHelper

    /**
     * Latest decoded box state. cbStateFlow replaces it with a copy on each notification, and init
     * resets it to an empty CbState when an established connection drops. sendCommand's wait
     * condition reads it directly.
     */
    private var cbState = CbState()

    private val stateMapper = CbStateMapper()

    private val errors = communicator.errorFlow

    private val connected = communicator.authenticatedFlow

    /**
     * Starts as NotConnected. It becomes Ready with the latest vehicleData on connection or on
     * each state update, and returns to NotConnected when the authenticated flow turns false.
     */
    val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.NotConnected)

    /**
     * Holds the three collectors launched by the latest connect call, so the next call can cancel
     * them before launching new ones.
     */
    private val collectorJobs = mutableListOf<Job>()

    /**
     * Rebuilt by the state collector on every update; it stays null until the first decoded
     * notification after connect.
     */
    var vehicleData: VehicleData? = null

    /**
     * Copied into every VehicleData the state collector builds.
     */
    var vehicleId: String = ""

    val keyStore = InversKeyStore(gson = gson, preference = preference)

    /**
     * Throws CbBluetoothException at once when the authenticated flow's first value is false, then
     * checks that Bluetooth is enabled. Returns the first CbState in which every requested command
     * reports itself satisfied.
     */
    suspend fun sendCommand(commands: List<CbCommand>): CbState {
        if (!connected.first()) throw CbBluetoothException("Not connected", null)
        permissionsHelper.checkBluetoothEnabled()
        return executeWithTimeout(
            TIMEOUT_MILLIS,
            ActionLog.SEND_COMMAND
        ) {
            // An empty list writes nothing and emits an error on the communicator, which the error
            // branch raced in executeWithTimeout can then surface.
            if (commands.isEmpty()) {
                communicator.emitError("Commands must not be empty")
            } else {
                // Each command contributes its bits through toMask. For example, commands whose
                // masks are 1 and 4 fold to 0 or 1 or 4 = 5.
                val mask = commands.fold(0) { acc, command -> acc or command.toMask() }
                // Written as four little-endian bytes, so mask 5 becomes 05 00 00 00 on the wire.
                val command = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(mask).array()
                communicator.queueWriteCommand(false, command)
            }
            // The condition is checked against the handler's latest state
            cbStateFlow.first { commands.all { command -> command.isSatisfied(cbState) } }
        }
    }

    /**
     * Only the four lock and immobilizer commands are checked against status1, and a missing
     * status1 leaves them unsatisfied. Every other command counts as satisfied, so the wait ends
     * on the next state update.
     */
    private fun CbCommand.isSatisfied(state: CbState) = when (this) {
        CbCommand.CENTRAL_LOCK_CLOSE -> state.carInformation.status1?.centralLock == LockState.LOCKED
        CbCommand.CENTRAL_LOCK_OPEN -> state.carInformation.status1?.centralLock == LockState.UNLOCKED
        CbCommand.IMMOBILIZER_LOCK -> state.carInformation.status1?.immobilizer == LockState.LOCKED
        CbCommand.IMMOBILIZER_UNLOCK -> state.carInformation.status1?.immobilizer == LockState.UNLOCKED
        else -> true
    }

    /**
     * Whichever of the error, the block result or the timeout arrives first decides the outcome.
     * The error is wrapped with Result.failure, so items of the error flow are Throwables.
     */
    private suspend fun <T> executeWithTimeout(
        timeoutMillis: Long,
        action: ActionLog,
        block: suspend () -> T,
    ): T = coroutineScope {
        val errorDeferred = async(start = CoroutineStart.LAZY) {
            errors.first()
        }
        val commandDeferred = async(start = CoroutineStart.LAZY) { block() }
        val result = select<Result<T>> {
            errorDeferred.onAwait { Result.failure(it) }
            commandDeferred.onAwait { Result.success(it) }
            // When neither an error nor the block finishes within timeoutMillis, the call fails
            // with a CbBluetoothException whose message names the action. For sendCommand that
            // limit is 3000 ms.
            onTimeout(timeoutMillis) {
                Result.failure(CbBluetoothException("Timeout during $action", null))
            }
        }
        // Cancelling both deferreds after select stops the losing branch. Without it,
        // coroutineScope would keep waiting for the error collector, which may never emit.
        errorDeferred.cancel()
        commandDeferred.cancel()
        // Rethrows an error or timeout failure to the caller, or returns the block's value.
        result.getOrThrow()
    }

    /**
     * Writes 1024 (bytes 00 04 00 00) with the first argument true, and asks GATT to disconnect
     * when a gatt exists. It then suspends with no timeout until the authenticated flow reports
     * false.
     */
    suspend fun disconnect() {
        val command = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(1024).array()
        communicator.queueWriteCommand(true, command)
        communicator.gatt?.disconnect()
        connected.first { !it }
    }

    /**
     * Clears queued communicator jobs and resets scanning before setting the new connectionData.
     * The scan uses an empty filter, so every advertisement reaches specificDeviceScanCallback.
     * The wait for authentication has no timeout.
     */
    suspend fun connect(connectionData: ConnectionData): Flow<CbState> {
        communicator.jobQueue.clear()
        communicator.scanning.value = false
        communicator.connectionData = connectionData
        val scanFilter: ScanFilter = ScanFilter.Builder().build()
        val scanSetting: ScanSettings =
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()
        communicator.scanner?.startScan(listOf(scanFilter), scanSetting, communicator.specificDeviceScanCallback)

        // Wait for connection to be available
        connected.first { it }

        // These collectors run in AppScope and are not cancelled by disconnect. Each connect call
        // cancels the set of three from the previous call.
        collectorJobs.forEach { job -> job.cancel() }
        // Cancelling before launching keeps exactly one set of collectors alive; repeated connects
        // would otherwise stack duplicate writers of vehicleData and connectionState.
        collectorJobs.clear()
        collectorJobs += AppScope.launch(Dispatchers.Main) {
            cbStateFlow.collect {
                // Rebuilt on every state update. Mileage 123456 gives 12345 km, fuel 4550 gives
                // 45.5 L, speed 2599 gives 25 by integer division, and voltage 125 gives 12.5 V.
                // The GPS timestamp is in epoch seconds and is converted to milliseconds.
                val status1 = it.carInformation.status1
                // LOCKED maps to true, UNLOCKED to false, and any other state to no measure. The
                // single value fills all four doorLock fields.
                val locked = status1?.centralLock?.let { lock ->
                    when (lock) {
                        LockState.LOCKED -> true
                        LockState.UNLOCKED -> false
                        else -> null
                    }
                }?.let { isLocked -> VehicleData.Measure(isLocked, DateTime()) }
                // Doors map the same way: CLOSED gives true and OPEN gives false. The one value
                // fills all four doorClose fields.
                val closed = status1?.doors?.let { doors ->
                    when (doors) {
                        OpeningState.CLOSED -> true
                        OpeningState.OPEN -> false
                        else -> null
                    }
                }?.let { isClosed -> VehicleData.Measure(isClosed, DateTime()) }
                vehicleData = VehicleData(
                    vehicleId = vehicleId,
                    type = VehicleData.Type.Ble,
                    captureDate = DateTime(),
                    mileage = it.carInformation.drivingInformation?.let { drivingInformation ->
                        VehicleData.Measure((drivingInformation.totalMileage / 10f).toInt(), DateTime())
                    },
                    fuelLevel = it.carInformation.drivingInformation?.let { drivingInformation ->
                        VehicleData.Measure(drivingInformation.fuelLevel / 100f, DateTime())
                    },
                    stateOfCharge = null,
                    location = it.carInformation.gps1?.let { location ->
                        VehicleData.Measure(
                            value = Location(
                                provider = "inversProvider",
                                latitude = location.latitude.toDouble(),
                                longitude = location.longitude.toDouble(),
                                time = location.timestamp.toLong() * 1000L,
                            ),
                            captureDate = DateTime(location.timestamp.toLong() * 1000L)
                        )
                    },
                    doorLockFL = locked,
                    doorLockFR = locked,
                    doorLockRL = locked,
                    doorLockRR = locked,
                    doorCloseFL = closed,
                    doorCloseFR = closed,
                    doorCloseRL = closed,
                    doorCloseRR = closed,
                    engineRunning = status1?.let { s1 ->
                        when (s1.ignition) {
                            // Any other ignition value yields no measure rather than false.
                            PowerState.OFF -> false
                            PowerState.ON -> true
                            else -> null
                        }?.let { contactOn -> VehicleData.Measure(contactOn, DateTime()) }
                    },
                    vehicleSpeed = it.carInformation.drivingInformation?.let { driv -> VehicleData.Measure(driv.speedInHectometers / 100, DateTime()) },
                    batteryLevel = status1?.let { s1 -> VehicleData.Measure(s1.boardVoltageInDeciVolt / 10f, DateTime()) }
                )
                // Every decoded notification republishes Ready, including device-information or
                // modem-only updates that leave vehicleData's inputs unchanged.
                connectionState.value = ConnectionState.Ready(vehicleData)
            }
        }

        collectorJobs += AppScope.launch(Dispatchers.Main) {
            // On true, Ready is set only when the state is not already Ready, so a Ready holding
            // fresher vehicleData from the state collector is not replaced.
            connected.collect {
                CrashlyticsUtil.log("Invers: connected $it")
                if (!it) {
                    connectionState.value = ConnectionState.NotConnected
                } else if (connectionState.value !is ConnectionState.Ready) {
                    connectionState.value = ConnectionState.Ready(vehicleData)
                }
            }
        }
        collectorJobs += AppScope.launch(Dispatchers.Main) {
            // Reports each error to Crashlytics as a log line with its type and as a recorded
            // exception.
            errors.collect {
                CrashlyticsUtil.log("Invers: ${it.exceptionType}")
                CrashlyticsUtil.recordException(it)
            }
        }
        return cbStateFlow
    }

    /**
     * Runs at construction in its own MainScope, collecting the error flow with no per-item
     * action. dropWhile skips the false values before the first connection, so only a drop after
     * authentication clears cbState.
     */
    init {
        MainScope().apply {
            errors.launchIn(this)
            // Reset the state whenever the connection drops after having been established
            connected
                .dropWhile { !it }
                .filter { !it }.onEach { cbState = CbState() }
                .launchIn(this)
        }
    }

    /**
     * Dispatches on the characteristic UUID; unknown UUIDs leave the state unchanged. The map body
     * runs for each collector of this flow and each run writes cbState. Because a branch rebuilds
     * only its own section from the same bytes, repeating a notification gives the same state.
     */
    private val cbStateFlow: Flow<CbState> = communicator.characteristicFlow.map {
        cbState = when (it.uuid) {
            CbConfiguration.CarInformationService.characteristicFour -> {
                // Fuel is at bytes 0-1, speed at 2-5 and mileage at 6-9, all little-endian. For
                // example, C6 11 at offset 0 reads as 4550. A payload shorter than 10 bytes makes
                // the absolute reads throw IndexOutOfBoundsException inside the flow.
                val buf = ByteBuffer.wrap(it.value).order(ByteOrder.LITTLE_ENDIAN)
                cbState.copy(
                    carInformation = cbState.carInformation.copy(
                        drivingInformation = DrivingInformation(
                            fuelLevel = buf.getShort(0),
                            speedInHectometers = buf.getInt(2),
                            totalMileage = buf.getInt(6),
                        )
                    )
                )
            }
            CbConfiguration.CarInformationService.characteristicFive -> {
                val buf = ByteBuffer.wrap(it.value).order(ByteOrder.LITTLE_ENDIAN)
                // Reads single-byte states at offsets 0-7, 10-12 and 15-17, plus two little-endian
                // shorts: voltage at 8-9 and range at 13-14. A payload needs at least 18 bytes. A
                // charge-adapter byte matching no InsertionState becomes UNKNOWN.
                cbState.copy(
                    carInformation = cbState.carInformation.copy(
                        status1 = Status1(
                            ignition = PowerState.toPowerState(buf.get(0)),
                            centralLock = LockState.toLockState(buf.get(1)),
                            immobilizer = LockState.toLockState(buf.get(2)),
                            doors = OpeningState.toOpeningState(buf.get(3)),
                            windows = OpeningState.toOpeningState(buf.get(4)),
                            lights = PowerState.toPowerState(buf.get(5)),
                            handbrake = LockState.toLockState(buf.get(6)),
                            centralLockCan = LockState.toLockState(buf.get(7)),
                            boardVoltageInDeciVolt = buf.getShort(8),
                            charge = PowerState.toPowerState(buf.get(10)),
                            quickCharge = PowerState.toPowerState(buf.get(11)),
                            chargeAdapter = buf.get(12).let { byte ->
                                InsertionState.values().firstOrNull { state -> state.byte == byte } ?: InsertionState.UNKNOWN
                            },
                            cruisingRangeInKm = buf.getShort(13),
                            alarmInput1 = PowerState.toPowerState(buf.get(15)),
                            alarmInput2 = PowerState.toPowerState(buf.get(16)),
                            relayState = PowerState.toPowerState(buf.get(17))
                        )
                    )
                )
            }
            CbConfiguration.CarInformationService.characteristicSix -> {
                val buf = ByteBuffer.wrap(it.value).order(ByteOrder.LITTLE_ENDIAN)
                // Latitude and longitude are little-endian floats at 0 and 4. The timestamp at 8
                // is in epoch seconds, which the state collector multiplies by 1000. Reads reach
                // byte 17, so at least 18 bytes are needed.
                cbState.copy(
                    carInformation = cbState.carInformation.copy(
                        gps1 = Gps1(
                            latitude = buf.getFloat(0),
                            longitude = buf.getFloat(4),
                            timestamp = buf.getInt(8),
                            speed = buf.getShort(12),
                            hdop = buf.getShort(14),
                            quality = buf.get(16),
                            satellites = buf.get(17)
                        )
                    )
                )
            }
            CbConfiguration.CarInformationService.characteristicSeven -> {
                val buf = ByteBuffer.wrap(it.value).order(ByteOrder.LITTLE_ENDIAN)
                // Cell fields are little-endian, and localIp keeps bytes 14-17 in wire order. The
                // last read is byte 18, so at least 19 bytes are needed.
                cbState.copy(
                    carInformation = cbState.carInformation.copy(
                        modemStatus = ModemStatus(
                            signalQuality = buf.get(0),
                            gsmRegState = buf.get(1),
                            gprsRegState = buf.get(2),
                            act = buf.get(3),
                            locationAreaCode = buf.getShort(4),
                            cellId = buf.getInt(6),
                            mcc = buf.getShort(10),
                            mnc = buf.getShort(12),
                            localIp = listOf(buf.get(14), buf.get(15), buf.get(16), buf.get(17)),
                            eps = buf.get(18),
                        )
                    )
                )
            }
            CbConfiguration.CarInformationService.characteristicEight -> {
                val buf = ByteBuffer.wrap(it.value).order(ByteOrder.LITTLE_ENDIAN)
                // Decodes the first 20 bytes one per slot: index 0 is the key and indices 1-19 are
                // the cards. A shorter payload throws.
                val cardStates = List(20) { byte -> CardState.toCardState(buf.get(byte)) }
                cbState.copy(
                    carInformation = cbState.carInformation.copy(
                        cardMonitoring = CardMonitoring(
                            key = cardStates[0],
                            card1 = cardStates[1],
                            card2 = cardStates[2],
                            card3 = cardStates[3],
                            card4 = cardStates[4],
                            card5 = cardStates[5],
                            card6 = cardStates[6],
                            card7 = cardStates[7],
                            card8 = cardStates[8],
                            card9 = cardStates[9],
                            card10 = cardStates[10],
                            card11 = cardStates[11],
                            card12 = cardStates[12],
                            card13 = cardStates[13],
                            card14 = cardStates[14],
                            card15 = cardStates[15],
                            card16 = cardStates[16],
                            card17 = cardStates[17],
                            card18 = cardStates[18],
                            card19 = cardStates[19],
                        )
                    )
                )
            }
            CbConfiguration.DeviceInformationService.firmwareRevision -> {
                // Device-information characteristics carry text, decoded as UTF-8 and stored in
                // place of the previous value.
                cbState.copy(deviceInformation = cbState.deviceInformation.copy(firmwareRevision = it.value.decodeToString()))
            }
            CbConfiguration.DeviceInformationService.softwareRevision -> {
                cbState.copy(deviceInformation = cbState.deviceInformation.copy(softwareRevision = it.value.decodeToString()))
            }
            CbConfiguration.DeviceInformationService.manufacturerName -> {
                cbState.copy(deviceInformation = cbState.deviceInformation.copy(manufacturerName = it.value.decodeToString()))
            }
            else -> cbState
        }
        // Emits the shared state just assigned, the same value sendCommand's condition reads.
        cbState
    }

    private companion object {
        /**
         * The limit sendCommand passes to executeWithTimeout. connect and disconnect wait without
         * any limit.
         */
        const val TIMEOUT_MILLIS = 3000L
    }
}
