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
import kotlinx.coroutines.selects.select
import org.joda.time.DateTime

class InversConnectionHandler(
    context: Context,
    preference: VPreference,
    gson: Gson,
) {
    /**
     * Holding the application context keeps an Activity from being retained by this long-lived
     * handler.
     */
    private val context = context.applicationContext
    /**
     * adapter is null on devices without Bluetooth. The scanner passed on is then null too.
     */
    val bluetoothAdapter: BluetoothAdapter? = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val communicator = CbCommunicatorImpl(context, bluetoothAdapter?.bluetoothLeScanner)

    private val permissionsHelper = PermissionsHelper

    private var cbState = CbState()

    private val stateMapper = CbStateMapper()

    private val errors = communicator.errors

    private val connected = communicator.connected

    val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.NotConnected)

    var vehicleData: VehicleData? = null

    /**
     * Copied into every snapshot, so it must be set before connect starts emitting states.
     */
    var vehicleId: String = ""

    val keyStore = InversKeyStore(gson = gson, preference = preference)

    suspend fun sendCommand(commands: List<CbCommand>): CbState {
        // Fails before any write when the link is down. A write and its confirmation share one
        // TIMEOUT_MILLIS window.
        if (!connected.first()) throw CbBluetoothException("Not connected", null)
        permissionsHelper.checkBluetoothEnabled()
        return executeWithTimeout(
            TIMEOUT_MILLIS,
            ActionLog.SEND_COMMAND
        ) {
            // An empty list writes nothing. all() on an empty list is true, so the wait below ends
            // on the next state update.
            if (commands.isEmpty()) {
                communicator.reportError("Commands must not be empty")
            } else {
                // Commands are merged into one write. For example, masks 1 and 4 give 5, sent
                // little-endian as 05 00 00 00.
                val mask = commands.fold(0) { acc, command -> acc or command.mask }
                val command = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(mask).array()
                communicator.write(false, command)
            }
            // The condition is checked against the handler's latest state
            cbStateFlow.first { commands.all { command -> command.isSatisfied(cbState) } }
        }
    }

    /**
     * Only the lock and child-safety commands wait for a matching state. Every other command
     * counts as done at once. A missing status1 compares unequal, so those four keep waiting.
     */
    private fun CbCommand.isSatisfied(state: CbState) = when (this) {
        CbCommand.CENTER_LOCK_ON -> state.carInformation.status1?.centralLock == LockState.LOCKED
        CbCommand.CENTER_LOCK_OFF -> state.carInformation.status1?.centralLock == LockState.UNLOCKED
        CbCommand.IMMOBILIZER_ON -> state.carInformation.status1?.childSafety == LockState.LOCKED
        CbCommand.IMMOBILIZER_OFF -> state.carInformation.status1?.childSafety == LockState.UNLOCKED
        CbCommand.HORN_ON -> true
        CbCommand.HORN_OFF -> true
        CbCommand.OPEN_TRUNK_ON -> true
        CbCommand.OPEN_TRUNK_OFF -> true
        CbCommand.OPEN_DOOR_ON -> true
        CbCommand.OPEN_DOOR_OFF -> true
        else -> true
    }

    /**
     * Both deferreds are lazy and are started when select registers them, the error listener
     * first. Whichever finishes first wins, and onTimeout fails the whole action after
     * timeoutMillis.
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
            onTimeout(timeoutMillis) {
                Result.failure(CbBluetoothException("Timeout during $action", null))
            }
        }
        // The losing child must be cancelled, or coroutineScope keeps waiting on it.
        // errors.first() may never return.
        errorDeferred.cancel()
        commandDeferred.cancel()
        // The result is rethrown only after both children are cancelled, so a failure leaves
        // nothing running.
        result.getOrThrow()
    }

    suspend fun disconnect() {
        // 1024 in little-endian is 00 04 00 00. It is written before the GATT link is dropped,
        // because nothing can be sent afterwards.
        val command = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(1024).array()
        communicator.write(true, command)
        communicator.gatt?.disconnect()
        communicator.stopTimer()
        // Suspends until the communicator reports the link down. If that never happens, disconnect
        // does not return.
        communicator.connected.first { !it }
    }

    suspend fun connect(connectionData: ConnectionData): Flow<CbState> {
        // Clears the timer, queued requests and scan flag left from a previous connection before
        // scanning again.
        communicator.stopTimer()
        communicator.pendingRequests.clear()
        communicator.isScanning = false
        communicator.connectionData = connectionData
        // An empty filter matches every advertiser, so the choice of device is left to
        // scanCallback.
        val scanFilter: ScanFilter = ScanFilter.Builder().build()
        val scanSetting: ScanSettings =
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()
        // With no Bluetooth adapter the scanner is null and no scan starts. The wait below then
        // depends only on connected turning true.
        communicator.scanner?.startScan(listOf(scanFilter), scanSetting, communicator.scanCallback)

        // Wait for connection to be available
        communicator.connected.first { it }

        // These collectors run in AppScope and are not cancelled by disconnect. Each connect call
        // adds another set of three.
        AppScope.launch(Dispatchers.Main) {
            cbStateFlow.collect {
                // Rebuilt on every state update. Mileage 123456 gives 12345 km, fuel 4550 gives
                // 45.5 L, speed 2599 gives 25 by integer division, and voltage 125 gives 12.5 V.
                // DateTime(Long) reads the GPS timestamp as epoch milliseconds.
                vehicleData = VehicleData(
                    vehicleId = vehicleId,
                    type = VehicleData.Type.Ble,
                    dateTime = DateTime(),
                    mileageInKm = it.carInformation.drivingInformation?.let { drivingInformation ->
                        VehicleData.Measure((drivingInformation.totalMileage / 10f).toInt(), DateTime())
                    },
                    fuelInL = it.carInformation.drivingInformation?.let { drivingInformation ->
                        VehicleData.Measure(drivingInformation.fuelLevel / 100f, DateTime())
                    },
                    batteryLevelInPercent = null,
                    location = it.carInformation.gps1?.let { location ->
                        VehicleData.Measure(
                            value = Location(
                                provider = "inversProvider",
                                latitude = location.latitude.toDouble(),
                                longitude = location.longitude.toDouble(),
                                time = location.timestamp.toLong(),
                            ),
                            dateTime = DateTime(location.timestamp.toLong())
                        )
                    },
                    isDoorActiveA = it.carInformation.status1?.toMeasureOfB(),
                    isDoorActiveB = it.carInformation.status1?.toMeasureOfB(),
                    isDoorActiveC = it.carInformation.status1?.toMeasureOfB(),
                    isTrunkActive = it.carInformation.status1?.toMeasureOfB(),
                    isAlarmEnabled = it.carInformation.status1?.toMeasureOfD(),
                    isLockEnabled = it.carInformation.status1?.toMeasureOfD(),
                    isEngineEnabled = it.carInformation.status1?.toMeasureOfD(),
                    isAlarmTriggered = it.carInformation.status1?.toMeasureOfD(),
                    isContactOn = it.carInformation.status1?.let { status1 ->
                        when (status1.ignition) {
                            // Any other ignition value yields no contact measure rather than
                            // false.
                            PowerState.OFF -> false
                            PowerState.ON -> true
                            else -> null
                        }?.let { contactOn -> VehicleData.Measure(contactOn, DateTime()) }
                    },
                    isVacuumActive = null,
                    speed = it.carInformation.drivingInformation?.let { driv -> VehicleData.Measure(driv.speedInHectometers / 100, DateTime()) },
                    batteryVoltageInV = it.carInformation.status1?.let { status1 -> VehicleData.Measure(status1.boardVoltageInDeciVolt / 10f, DateTime()) }
                )
                // Each update replaces the connection state with a Ready carrying the newest
                // snapshot.
                connectionState.value = ConnectionState.Ready(vehicleData)
            }
        }

        AppScope.launch(Dispatchers.Main) {
            connected.collect {
                CrashlyticsUtil.log("Invers: connected $it")
                if (!it) {
                    connectionState.value = ConnectionState.NotConnected
                } else if (connectionState.value !is ConnectionState.Ready) {
                    // Before the first state update vehicleData is still null, so Ready may carry
                    // null.
                    connectionState.value = ConnectionState.Ready(vehicleData)
                }
            }
        }
        AppScope.launch(Dispatchers.Main) {
            communicator.errors.collect {
                CrashlyticsUtil.log("Invers: ${it.exceptionType}")
                CrashlyticsUtil.recordException(it)
            }
        }
        return cbStateFlow
    }

    init {
        // The reset below uses dropWhile to skip the initial false. Only a drop after a connection
        // clears the cached state.
        MainScope().apply {
            errors.launchIn(this)
            // Reset the state whenever the connection drops after having been established
            communicator.connected
                .dropWhile { !it }
                .filter { !it }.onEach { cbState = CbState() }
                .launchIn(this)
        }
    }

    /**
     * Every collector of this flow runs the transform, and each run writes the shared cbState.
     * Each branch replaces one field with values parsed from the payload, so applying the same
     * payload twice gives the same state. Declared after init, so init must not use it.
     */
    private val cbStateFlow: Flow<CbState> = communicator.characteristics.map {
        // Absolute ByteBuffer reads throw IndexOutOfBoundsException on a short payload, which ends
        // the collecting flow. Minimum lengths: four 10 bytes, five 18, six 18, seven 19, eight
        // 20.
        cbState = when (it.uuid) {
            CbConfiguration.CarInformationService.characteristicFour -> {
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
                cbState.copy(
                    carInformation = cbState.carInformation.copy(
                        status1 = Status1(
                            ignition = PowerState.toPowerState(buf.get(0)),
                            centralLock = LockState.toLockState(buf.get(1)),
                            childSafety = LockState.toLockState(buf.get(2)),
                            doorA = OpeningState.toOpeningState(buf.get(3)),
                            doorB = OpeningState.toOpeningState(buf.get(4)),
                            accessories = PowerState.toPowerState(buf.get(5)),
                            immobilizer = LockState.toLockState(buf.get(6)),
                            hornLamps = LockState.toLockState(buf.get(7)),
                            boardVoltageInDeciVolt = buf.getShort(8),
                            ignitionMeasure = PowerState.toPowerState(buf.get(10)),
                            pin15 = PowerState.toPowerState(buf.get(11)),
                            pluggedCharger = buf.get(12).let { byte ->
                                InsertionState.values().firstOrNull { state -> state.value == byte } ?: InsertionState.UNKNOWN
                            },
                            internalTemperatureInCelsius = buf.getShort(13),
                            unknownOne = PowerState.toPowerState(buf.get(15)),
                            unknownTwo = PowerState.toPowerState(buf.get(16)),
                            unknownThree = PowerState.toPowerState(buf.get(17))
                        )
                    )
                )
            }
            CbConfiguration.CarInformationService.characteristicSix -> {
                val buf = ByteBuffer.wrap(it.value).order(ByteOrder.LITTLE_ENDIAN)
                cbState.copy(
                    carInformation = cbState.carInformation.copy(
                        gps1 = Gps1(
                            latitude = buf.getFloat(0),
                            longitude = buf.getFloat(4),
                            timestamp = buf.getInt(8),
                            speedInHectometers = buf.getShort(12),
                            direction = buf.getShort(14),
                            latitudeDirection = buf.get(16),
                            longitudeDirection = buf.get(17)
                        )
                    )
                )
            }
            CbConfiguration.CarInformationService.characteristicSeven -> {
                val buf = ByteBuffer.wrap(it.value).order(ByteOrder.LITTLE_ENDIAN)
                cbState.copy(
                    carInformation = cbState.carInformation.copy(
                        modemStatus = ModemStatus(
                            imsi5 = buf.get(0),
                            imsi4 = buf.get(1),
                            imsi3 = buf.get(2),
                            imsi2 = buf.get(3),
                            status = buf.getShort(4),
                            satellechiteSessionStartupTimestamp = buf.getInt(6),
                            gpsEstimatedRestingTime = buf.getShort(10),
                            gpsErrorCount = buf.getShort(12),
                            v100Ping1 = listOf(buf.get(14), buf.get(15), buf.get(16), buf.get(17)),
                            counter = buf.get(18),
                        )
                    )
                )
            }
            CbConfiguration.CarInformationService.characteristicEight -> {
                val buf = ByteBuffer.wrap(it.value).order(ByteOrder.LITTLE_ENDIAN)
                // One CardState per byte 0..19, in the field order below.
                val cardStates = List(20) { byte -> CardState.toCardState(buf.get(byte)) }
                cbState.copy(
                    carInformation = cbState.carInformation.copy(
                        cardMonitoring = CardMonitoring(
                            motionSensor = cardStates[0],
                            tirPmr = cardStates[1],
                            drivingStateAlim5V = cardStates[2],
                            door = cardStates[3],
                            parkingBrake = cardStates[4],
                            childSafety = cardStates[5],
                            reverse = cardStates[6],
                            acc = cardStates[7],
                            alarmActive = cardStates[8],
                            alarmReason = cardStates[9],
                            hornLamp = cardStates[10],
                            ignitionState = cardStates[11],
                            engineState = cardStates[12],
                            measureUsefulEngineSpeed = cardStates[13],
                            nStartAttempt = cardStates[14],
                            atLeastOneDoorIsOpen = cardStates[15],
                            demoMode = cardStates[16],
                            autolock = cardStates[17],
                            autoLockForbidden = cardStates[18],
                            engineMonitoring = cardStates[19]
                        )
                    )
                )
            }
            CbConfiguration.DeviceInformationService.firmwareRevision -> {
                // decodeToString decodes UTF-8 and replaces malformed bytes instead of throwing.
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
        // Returns the shared state, so collectors see the same value sendCommand checks against.
        cbState
    }

    private companion object {
        const val TIMEOUT_MILLIS = 3000L
    }
}
