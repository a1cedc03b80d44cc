/*
 * Keeps the latest state of the active booking's vehicle from two sources, readings from the car
 * connector and from the booking API, and stores each reading in the local database.
 * setupCurrentCarConnector swaps in the connector for a new identifier, reloads the cached
 * readings and starts collectors; its first call also starts two polling loops that run in the app
 * scope. vehicleDataFlow merges the two StateFlows with VehicleData.merge. recordCommand snapshots
 * the connector reading as a command, queues it in memory and in the database, and sendSyntheses
 * posts the queue to the server, deleting entries only after a successful send.
 */
package com.briraren.app.core.manager.car

import com.briraren.app.core.db.CustomerDatabase
import com.briraren.app.core.db.VehicleDataDao
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.VirtuoLifecycleInterceptor
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.model.SynthesesRequest
import com.briraren.app.core.model.SynthesisRequest
import com.briraren.app.core.model.server.BatteryLevel
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.ConnectedToCharger
import com.briraren.app.core.model.server.DoorClosed
import com.briraren.app.core.model.server.DoorLocked
import com.briraren.app.core.model.server.EngineRunning
import com.briraren.app.core.model.server.FuelLevel
import com.briraren.app.core.model.server.Odometer
import com.briraren.app.core.model.server.StateOfCharge
import com.briraren.app.core.model.server.VehicleSpeed
import com.briraren.app.core.model.server.VehicleState
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.observeAwait
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asFlow
import com.briraren.app.core.util.logClassName
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.joda.time.DateTime
import java.util.UUID

/**
 * Copies the booking fields that select a connector; equal fields give equal identifiers, which is
 * how the manager decides whether the current connector can be reused.
 */
fun Booking.toConnectorIdentifier(): CarConnectorIdentifier {
    return CarConnectorIdentifier(
        provider = keyProvider,
        vehicleId = vehicleId,
        key = key,
        vehicleCode = vehicleCode,
        vehicleTankCapacity = vehicleTankCapacity,
        fakeDelay = fakeDelay
    )
}

/**
 * Create a [CarConnector] from the given [identifier]
 */
fun CarConnectorFactory.createConnector(
    identifier: CarConnectorIdentifier,
): CarConnector {
    // A missing provider falls back to ACCM and a missing key to an empty string, so an identifier
    // without a provider still yields a connector.
    return createConnector(
        provider = identifier.provider ?: KeyProvider.accm,
        vehicleId = identifier.vehicleId,
        key = identifier.key.orEmpty(),
        vehicleCode = identifier.vehicleCode,
        tankCapacity = identifier.vehicleTankCapacity,
        fakeDelay = identifier.fakeDelay,
    )
}

class VehicleStateManager(
    private val virtuoLifecycleInterceptor: VirtuoLifecycleInterceptor,
    private val restServiceProvider: RestServiceProvider,
    private val preference: VPreference,
    private val carConnectorFactory: CarConnectorFactory,
    private val bookings: Bookings,
    private val appDatabase: CustomerDatabase,
) {
    /**
     * Assigned only once, on the first setup, together with apiRefreshJob.
     */
    var bleRefreshJob: Job? = null
        private set
    var apiRefreshJob: Job? = null
        private set
    /**
     * Fetched from the database on every access instead of being held.
     */
    private val vehicleDataDao: VehicleDataDao
        get() = appDatabase.getVehicleDataDao()

    private var currentIdentifier: CarConnectorIdentifier? = null
    private var currentConnector: CarConnector? = null
    /**
     * Guards the one-time start of the polling loops; once true it stays true.
     */
    private var connectorSetUp: Boolean = false
    /**
     * Collectors of the current connector, cancelled when another connector is set up.
     */
    private var connectorJobs: List<Job> = emptyList()
    /**
     * Serialises ensureConnector so concurrent callers cannot set up two connectors for one
     * identifier change.
     */
    private val setupMutex = Mutex()
    private val vehicleDataState: MutableStateFlow<VehicleData?> = MutableStateFlow(null)
    private val apiVehicleDataState: MutableStateFlow<VehicleData?> = MutableStateFlow(null)
    val vehicleData: VehicleData?
        get() = vehicleDataState.value

    /** The BLE and API readings joined, as vehicleDataFlow emits them. */
    val mergedVehicleData: VehicleData?
        get() = VehicleData.merge(vehicleDataState.value, apiVehicleDataState.value)

    /**
     * Both sources are StateFlows starting at null, so combine emits at once and again on each
     * update of either source.
     */
    val vehicleDataFlow: Flow<VehicleData?>
        get() = combine(vehicleDataState, apiVehicleDataState) { bleVehicleData, apiVehicleData ->
            VehicleData.merge(bleVehicleData, apiVehicleData)
        }

    /**
     * Command snapshots not yet accepted by the server; replaced on setup by those stored for the
     * new vehicle.
     */
    private var pendingSyntheses = arrayListOf<VehicleData>()
    /**
     * Non-empty only while a send is running, which makes a second sendSyntheses call return
     * without posting.
     */
    private var sentSyntheses = emptyList<VehicleData>()
    private val saveMutex = Mutex()

    /**
     * Does nothing without an active booking. Each measure keeps the server's capture time while
     * captureDate is the time of this refresh; location is always null for API readings.
     */
    suspend fun apiRefresh() {
        val booking = bookings.findActiveBooking() ?: return
        val api = restServiceProvider.getService(BookingService::class.java)
        val currentState = api.getVehicleCurrentState(booking.bookingId).current_state

        val newVehicleData = VehicleData(
            vehicleId = booking.vehicleId,
            captureDate = DateTime(),
            type = VehicleData.Type.Api,
            mileage = currentState.odometer?.let { VehicleData.Measure(it.value, it.captured_at) },
            fuelLevel = currentState.fuel_level?.let { VehicleData.Measure(it.value, it.captured_at) },
            stateOfCharge = currentState.state_of_charge?.let { VehicleData.Measure(it.value, it.captured_at) },
            location = null,
            doorLockFL = currentState.door_lock_fl?.toLockedMeasure(),
            doorLockFR = currentState.door_lock_fr?.toLockedMeasure(),
            doorLockRL = currentState.door_lock_rl?.toLockedMeasure(),
            doorLockRR = currentState.door_lock_rr?.toLockedMeasure(),
            doorCloseFL = currentState.door_fl?.toClosedMeasure(),
            doorCloseFR = currentState.door_fr?.toClosedMeasure(),
            doorCloseRL = currentState.door_rl?.toClosedMeasure(),
            doorCloseRR = currentState.door_rr?.toClosedMeasure(),
            engineRunning = currentState.engine_running?.let { engineRunning ->
                engineRunning.isRunning?.let { VehicleData.Measure(it, engineRunning.captured_at) }
            },
            connectedToCharger = currentState.connected_to_charger?.let { VehicleData.Measure(it.value, it.captured_at) },
            vehicleSpeed = currentState.vehicle_speed?.let { VehicleData.Measure(it.value, it.captured_at) },
            batteryLevel = currentState.battery_level?.let { VehicleData.Measure(it.value, it.captured_at) },
        )

        // The API state is replaced whole, not merged with the previous API reading as bleRefresh
        // does for its data.
        apiVehicleDataState.value = newVehicleData
        vehicleDataDao.insert(newVehicleData)
    }

    /**
     * Skipped when the active booking has no usable connector or the connector is not connected.
     */
    suspend fun bleRefresh() {
        val carConnector = currentCarConnector() ?: return
        if (!carConnector.isConnectedToVehicle) return

        val previousVehicleData = vehicleDataState.value
        // The awaited value is cast; anything that is not VehicleData becomes null.
        val newVehicleData = carConnector.observeVehicleData().observeAwait() as? VehicleData

        // Merged with the previous connector reading; nothing is stored when merge returns null.
        VehicleData.merge(previousVehicleData, newVehicleData)?.let {
            vehicleDataState.value = it
            vehicleDataDao.insert(it)
        }
    }

    /**
     * Old collectors are cancelled and both states cleared before the cached readings load, so
     * values of the previous vehicle do not carry over to the new one.
     */
    suspend fun setupCurrentCarConnector(identifier: CarConnectorIdentifier): CarConnector {
        connectorJobs.forEach { it.cancel() }
        vehicleDataState.value = null
        apiVehicleDataState.value = null
        pendingSyntheses = arrayListOf()

        try {
            // Restores the newest stored reading of each type for this vehicle and its pending
            // commands; a database failure is logged and leaves the state empty.
            vehicleDataState.value = vehicleDataDao.getLatestByType(identifier.vehicleId, VehicleData.Type.Ble).lastOrNull()
            apiVehicleDataState.value = vehicleDataDao.getLatestByType(identifier.vehicleId, VehicleData.Type.Api).lastOrNull()
            pendingSyntheses = ArrayList(vehicleDataDao.getPendingCommands(identifier.vehicleId))
        } catch (e: Exception) {
            VLog.e(this.logClassName, e)
        }

        val carConnector = carConnectorFactory.createConnector(identifier)

        currentIdentifier = identifier
        currentConnector = carConnector

        // The loops start only once and read currentIdentifier and currentConnector on each pass,
        // so they follow later connector changes without restarting.
        if (!connectorSetUp) {
            connectorSetUp = true
            // Refresh the car connector
            bleRefreshJob = AppScope.launch(Dispatchers.IO) {
                while (true) {
                    // Delay in seconds: OTA polls every 30 s while an activity is resumed and 90 s
                    // otherwise, other providers every 5 s or 15 s; multiplying by 1000 gives
                    // milliseconds, e.g. 5 × 1000 = 5000.
                    delay(if (currentIdentifier?.provider == KeyProvider.ota) {
                        if (virtuoLifecycleInterceptor.isAnyActivityResumed()) {
                            30L
                        } else {
                            90L
                        }
                    } else {
                        if (virtuoLifecycleInterceptor.isAnyActivityResumed()) {
                            5L
                        } else {
                            15L
                        }
                    } * 1000)
                    // Errors are logged and the loop goes on, so one failed read does not end
                    // polling.
                    try {
                        bleRefresh()
                    } catch (e: Exception) {
                        VLog.e(this@VehicleStateManager.logClassName, e)
                    }
                }
            }
            apiRefreshJob = AppScope.launch(Dispatchers.IO) {
                while (true) {
                    // API polling runs every 15 s while an activity is resumed; otherwise every
                    // 240 s when connected to the car and every 1800 s (30 minutes) when not.
                    delay(if (virtuoLifecycleInterceptor.isAnyActivityResumed()) {
                        15L
                    } else {
                        if (currentConnector?.isConnectedToVehicle == true) {
                            240L
                        } else {
                            1800L
                        }
                    } * 1000)
                    try {
                        apiRefresh()
                    } catch (e: Exception) {
                        VLog.e(this@VehicleStateManager.logClassName, e)
                    }
                }
            }
        }

        // Turns the connector's connection events into Connect and Disconnect commands for the
        // server.
        val connectionJob = AppScope.launch(Dispatchers.IO) {
            var previousState: Boolean? = null
            carConnector.observeConnection().asFlow()
                // One connection is recorded once
                .distinctUntilChanged()
                .collect { event ->
                    // Connectors emit either a Boolean or the data read on connection.
                    val connected = event as? Boolean ?: (event != null)
                    // Disconnect is recorded only after a connection, so an initial
                    // disconnected state records nothing.
                    if (connected) recordCommand(VehicleData.Command.Connect, null)
                    else if (previousState == true) recordCommand(VehicleData.Command.Disconnect, null)
                    previousState = connected
                }
        }

        // Takes vehicle data from the connector's state flow, either raw VehicleData or the data
        // carried by a Ready state; every other state is ignored.
        val stateJob = AppScope.launch(Dispatchers.IO) {
            carConnector.observeStateFlow()
                .filterNotNull()
                .collect { state ->
                    val data = state as? VehicleData ?: (state as? ConnectionState.Ready)?.vehicleData ?: return@collect
                    // Overwrites the connector state without merging, unlike bleRefresh.
                    vehicleDataState.value = data
                    vehicleDataDao.insert(data)
                }
        }
        connectorJobs = listOf(connectionJob, stateJob)

        return carConnector
    }

    /**
     * Returns the current connector when the identifier matches, else sets up a new one under the
     * lock, so a caller waiting on the lock gets the connector the first caller made.
     */
    private suspend fun ensureConnector(identifier: CarConnectorIdentifier): CarConnector? = setupMutex.withLock {
        if (identifier == currentIdentifier) currentConnector else setupCurrentCarConnector(identifier)
    }

    /**
     * Null unless there is an active booking that uses a key and whose key is already stored on
     * this device.
     */
    private fun activeIdentifier(): CarConnectorIdentifier? {
        val booking = bookings.findActiveBooking() ?: return null
        if (!BookingUtil.isBookingWithKey(bookings, booking)) return null
        if (!CarConnectorUtils.isKeyStored(preference, booking.key)) return null
        return booking.toConnectorIdentifier()
    }

    /**
     * Changes no state of the manager: a booking other than the current one gets a new connector
     * with no collectors or polling attached.
     */
    fun resolveConnector(booking: Booking): CarConnector {
        val identifier = booking.toConnectorIdentifier()
        return if (identifier == currentIdentifier) {
            currentConnector
        } else {
            null
        } ?: carConnectorFactory.createConnector(identifier)
    }

    /**
     * Returns the current CarConnector, or null if the active booking has no stored key.
     *
     * If the active booking needs another CarConnector, its setup is launched in the
     * background and the current one is returned meanwhile.
     */
    fun getCurrentCarConnector(): CarConnector? = currentCarConnector()
    fun getConnection(): CarConnector? = currentCarConnector()

    fun currentCarConnector(): CarConnector? {
        val booking = bookings.findActiveBooking() ?: return null
        if (!BookingUtil.isBookingWithKey(bookings, booking)) return null
        if (!CarConnectorUtils.isKeyStored(preference, booking.key)) return null
        val identifier = booking.toConnectorIdentifier()
        // A change is set up asynchronously, so the call right after a booking change still
        // returns the old connector, or null before any setup.
        if (identifier != currentIdentifier) {
            AppScope.launch(Dispatchers.IO) {
                ensureConnector(identifier)
            }
        }
        return currentConnector
    }

    /**
     * Emits, each time the connector identifier of the active booking changes,
     * null if the client has no booking with a stored key, else the CarConnector
     * set up for this booking.
     */
    fun connectorFlow(): Flow<CarConnector?> = bookings.bookingsFlow
        .map {
            // Only identifier changes pass distinctUntilChanged, so booking updates that keep the
            // same connector emit nothing.
            val booking = bookings.findActiveBooking()
            booking?.toConnectorIdentifier()
        }
        .distinctUntilChanged()
        .map {
            // The active booking is read again with the key checks; a booking without a stored key
            // yields null.
            val identifier = activeIdentifier() ?: return@map null
            try {
                ensureConnector(identifier)
            } catch (e: Exception) {
                // If setup fails, the previous connector is emitted instead.
                VLog.e(this@VehicleStateManager.logClassName, e)
                currentConnector
            }
        }

    /**
     * Needs both an active booking and a connector reading; without either the command is dropped.
     * Each record gets a random UUID as its key.
     */
    fun recordCommand(command: VehicleData.Command, source: String?) {
        val booking = bookings.findActiveBooking() ?: return
        val vehicleData = (vehicleData ?: return).copy(
            captureDate = DateTime(),
            command = command,
            code = source,
            providerKeyId = booking.key,
            key = UUID.randomUUID().toString(),
        )
        // Queueing and sending run on IO under saveMutex, so records queue one at a time and sends
        // started from here never overlap.
        AppScope.launch(Dispatchers.IO) {
            saveMutex.withLock {
                pendingSyntheses.add(vehicleData)
                try {
                    vehicleDataDao.insert(vehicleData)
                } catch (e: Exception) {
                    VLog.e(this@VehicleStateManager.logClassName, e)
                }
                try {
                    sendSyntheses(booking.bookingId)
                } catch (e: Exception) {
                    VLog.e(this@VehicleStateManager.logClassName, e)
                }
            }
        }
    }

    /**
     * Returns at once when nothing is queued or a send is already running; the queue is snapshot
     * first so commands added during the request stay pending.
     */
    suspend fun sendSyntheses(bookingId: String?) {
        if (pendingSyntheses.isEmpty() || sentSyntheses.isNotEmpty()) return

        sentSyntheses = pendingSyntheses.toList()

        val synthesesRequest = SynthesesRequest(
            bookingId.orEmpty(),
            pendingSyntheses.map {
                val request = SynthesisRequest(
                    it.vehicleId,
                    it.captureDate,
                    it.command,
                    it.providerKeyId,
                    it.code,
                    it.run {
                        VehicleState(
                            fuel_level = fuelLevel?.let { FuelLevel(it.capturedAt, it.value) },
                            state_of_charge = stateOfCharge?.let { StateOfCharge(it.capturedAt, it.value) },
                            odometer = mileage?.let { Odometer(it.capturedAt, it.value) },
                            door_lock_fl = doorLockFL?.let { DoorLocked(it.capturedAt, it.value) },
                            door_lock_fr = doorLockFR?.let { DoorLocked(it.capturedAt, it.value) },
                            door_lock_rl = doorLockRL?.let { DoorLocked(it.capturedAt, it.value) },
                            door_lock_rr = doorLockRR?.let { DoorLocked(it.capturedAt, it.value) },
                            door_fl = doorCloseFL?.let { DoorClosed(it.capturedAt, it.value) },
                            door_fr = doorCloseFR?.let { DoorClosed(it.capturedAt, it.value) },
                            door_rl = doorCloseRL?.let { DoorClosed(it.capturedAt, it.value) },
                            door_rr = doorCloseRR?.let { DoorClosed(it.capturedAt, it.value) },
                            engine_running = engineRunning?.let {
                                // The engine state is sent to the server as the string ON or OFF.
                                EngineRunning(if (it.value) "ON" else "OFF", it.capturedAt)
                            },
                            connected_to_charger = connectedToCharger?.let {
                                ConnectedToCharger(it.capturedAt, it.value)
                            },
                            vehicle_speed = vehicleSpeed?.let {
                                VehicleSpeed(it.capturedAt, it.value)
                            },
                            battery_level = batteryLevel?.let {
                                BatteryLevel(it.capturedAt, it.value)
                            },
                        )
                    }
                )
                request
            },
        )

        try {
            val bookingService = restServiceProvider.getService(BookingService::class.java)
            bookingService.sendSynthesis(synthesesRequest)

            try {
                // Only the snapshot is removed, so commands queued meanwhile stay for the next
                // send; a failed request leaves everything pending for the next call.
                pendingSyntheses.removeAll(sentSyntheses)
                sentSyntheses.forEach {
                    vehicleDataDao.delete(it)
                }
            } catch (e: Exception) {
                VLog.e(this@VehicleStateManager.logClassName, e)
            }
        } catch (e: Exception) {
            VLog.e(this@VehicleStateManager.logClassName, e)
        }
        // Cleared in every case, so a failed send does not block later ones.
        sentSyntheses = listOf()
    }
}
