/*
 * Tracks a vehicle's progress toward a booking's delivery map point or station and publishes it as
 * a ConvoyProgressState in progressState. setup starts two coroutines. One restores the state kept
 * in shared preferences and then polls the booking service every 10 seconds into vehicleData. The
 * other collects vehicleData and passes each non-null value to updateProgressWithVehicleData. That
 * update makes sure a whole-route direction exists, asks the shared directionUtil for the
 * remaining route from the vehicle position under a mutex, and lets computeCurrentProgressState
 * turn both routes into a state. The whole route, the latest remaining route and a flag set within
 * 100 m of the destination are stored under keys ending in the booking id, so a new instance for
 * the same booking resumes from them.
 */
package com.briraren.app.core.manager

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.manager.car.toVehicleData
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.Location
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.distanceBetween
import com.briraren.app.core.util.toLatLng
import com.briraren.app.ui.util.DirectionInfo
import com.briraren.app.ui.util.DirectionUtil
import com.squareup.moshi.JsonClass
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * One instance serves one booking; the polling and collecting jobs run in coroutineScope, so
 * cancelling that scope stops both.
 */
class ConvoyETAManager(
    private val coroutineScope: CoroutineScope,
    private val booking: Booking,
) : KoinComponent {

    private val preferences: VPreference by inject()
    private val jsonParser: JsonParser by inject()
    /**
     * Both lookups go through the Koin scope "environmentScope" qualified "Environment", creating
     * it if absent; lazy delays the lookup until first use.
     */
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    private val serviceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val context: Context by inject()

    /**
     * Runs at construction, so locations is resolved then and the Environment scope must already
     * be usable. This instance is shared: computeRemainingSegmentDirectionInfo moves its origin,
     * and computeCurrentProgressState reads its destination for the 100 m check.
     */
    private val directionUtil = DirectionUtil(context).also { util ->
        val location = BookingUtil.getBookingLocation(booking, locations)
        val origin = location.latLng()
        val destination = when (location) {
            is BookingLocation.Delivery -> locations.findMapPoint(booking.mapPointId())?.latLng()
            is BookingLocation.Station -> location.station().latLng()

            // An Unknown location leaves destination null, which later disables the arrival-radius
            // check.
            BookingLocation.Unknown -> null
        }
        util.destination = destination

        util.origin = origin
    }

    /**
     * These two fields are what make setup start each job at most once.
     */
    private var progressJob: Job? = null
    private var collectJob: Job? = null

    val progressState = MutableStateFlow<ConvoyProgressState>(ConvoyProgressState.NoProgress)
    val vehicleData = MutableStateFlow<VehicleData?>(null)

    /**
     * Each job is launched only while its field is still null, so repeated calls add nothing;
     * nothing in this class resets the fields.
     */
    fun setup() {
        if (progressJob == null) {
            progressJob = coroutineScope.launch(Dispatchers.Default) {
                restorePreviousProgress()
                // Once the parking flag was stored, polling never starts, so vehicleData only
                // changes if set from outside.
                if (progressState.value != ConvoyProgressState.SearchForParking)
                    startVehicleDataRefresh()
            }
        }
        if (collectJob == null) {
            collectJob = coroutineScope.launch(Dispatchers.Default) {
                vehicleData.collect {
                    if (it != null) {
                        // Each value gets its own coroutine so a slow direction request does not
                        // hold up collection; StateFlow skips a value equal to the current one, so
                        // an unchanged refresh triggers no update.
                        coroutineScope.launch(Dispatchers.Default) {
                            updateProgressWithVehicleData(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * The loop waits 10 s before each fetch, so the first vehicle data arrives about 10 s after
     * setup. A cancellation thrown by delay is caught too, but isActive is then false and the loop
     * ends.
     */
    private suspend fun startVehicleDataRefresh() = withContext(Dispatchers.Default) {
        while (isActive) {
            try {
                delay(10000L)

                val newVehicleData = serviceProvider
                    .getService(BookingService::class.java)
                    .getVehicleCurrentState(booking.id)
                    .state()
                    .toVehicleData(booking.vehicle())
                vehicleData.value = newVehicleData
            } catch (e: Exception) {
                // Keep polling after a failed refresh
            }
        }
    }

    /**
     * last selects the remaining-route key, otherwise the whole-route key; the result is null when
     * nothing is stored for this booking or parsing throws.
     */
    private fun loadDirectionInfo(last: Boolean): DirectionInfo.WithTraffic? {
        val prefKey = if (last) {
            PREF_CONVOY_ETA_LAST_DIRECTION_INFO_KEY
        } else {
            PREF_CONVOY_ETA_TOTAL_DIRECTION_INFO_KEY
        }
        val data = preferences.sharedPreferences.getString("$prefKey${booking.id}", null)
        // Classes with a named JsonClass generator go through the generator Moshi instance
        val hasGenerator = DirectionInfo.WithTraffic::class.java.annotations.any { annotation ->
            annotation is JsonClass && !annotation.generator.isBlank()
        }

        // The same annotation test picks the Moshi instance in saveDirectionInfo, so a value is
        // read back with the instance that wrote it.
        return data?.let {
            if (hasGenerator) {
                try {
                    val adapter = jsonParser.generatorMoshi.adapter(DirectionInfo.WithTraffic::class.java)
                    adapter.fromJson(data)
                } catch (e: Exception) {
                    null
                }
            } else {
                try {
                    val adapter = jsonParser.moshi.adapter(DirectionInfo.WithTraffic::class.java)
                    adapter.fromJson(data)
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    /**
     * Does nothing when direction is null or serialization throws; apply writes the preference
     * asynchronously.
     */
    private fun saveDirectionInfo(direction: DirectionInfo.WithTraffic?, last: Boolean, id: String) =
        direction?.let {
            val type = DirectionInfo.WithTraffic::class.java
            val hasGenerator = type.annotations.any { annotation ->
                annotation is JsonClass && !annotation.generator.isBlank()
            }
            val json = try {
                if (hasGenerator) {
                    jsonParser.generatorMoshi.adapter(type).toJson(it)
                } else {
                    jsonParser.moshi.adapter(type).toJson(it)
                }
            } catch (e: Exception) {
                null
            }
            if (json != null) {
                val prefKey = if (last) {
                    PREF_CONVOY_ETA_LAST_DIRECTION_INFO_KEY
                } else {
                    PREF_CONVOY_ETA_TOTAL_DIRECTION_INFO_KEY
                }

                val edit = preferences.sharedPreferences.edit()
                edit.putString("$prefKey$id", json)
                edit.apply()
            }
        }

    /**
     * vehicleData is passed as null, so a restored Driving state takes its arrival time from the
     * stored remaining route's departure date.
     */
    private suspend fun restorePreviousProgress() {
        val lastDirection = loadDirectionInfo(true)
        val totalDirection = loadDirectionInfo(false)

        val state = computeCurrentProgressState(null, lastDirection, totalDirection)
        progressState.value = state
    }

    /**
     * Returns the cached whole route when present. Otherwise it builds a separate DirectionUtil so
     * the shared instance's origin is not disturbed, and departs 10 s from now. A result that is
     * not WithTraffic becomes null and is not saved; any Throwable yields null.
     */
    private suspend fun getTotalDirectionInfo(): DirectionInfo.WithTraffic? {
        try {
            loadDirectionInfo(false)?.let { direction ->
                return direction
            }

            val directionUtil = DirectionUtil(context)
            val location = BookingUtil.getBookingLocation(booking, locations)
            val origin = location.latLng()
            val destination = when (location) {
                is BookingLocation.Delivery -> locations.findMapPoint(booking.mapPointId())?.latLng()
                is BookingLocation.Station -> location.station().latLng()
                BookingLocation.Unknown -> null
            }

            directionUtil.destination = destination

            directionUtil.origin = origin

            directionUtil.departureTime = DateTime().plusSeconds(10)
            val direction = directionUtil.computeDirection() as? DirectionInfo.WithTraffic

            withContext(Dispatchers.IO) {
                saveDirectionInfo(direction, false, booking.id)
            }
            return direction
        } catch (e: Throwable) {
            return null
        }
    }

    /**
     * Each vehicle value runs in its own coroutine, so this lock keeps only one request at a time
     * using and updating the shared directionUtil.
     */
    private val mutex = Mutex()
    /**
     * The save is launched on AppScope.scope, outside this manager's scope and outside the lock.
     * The direction is therefore returned before it reaches preferences.
     */
    private suspend fun computeRemainingSegmentDirectionInfo(position: LatLng): DirectionInfo.WithTraffic? {
        return mutex.withLock {
            val lastDirection =
                directionUtil.updateOriginAndDepartureTime(
                    position,
                    DateTime().plusSeconds(10)
                )

            AppScope.scope.launch(Dispatchers.IO) {
                withContext(Dispatchers.IO) {
                    saveDirectionInfo(lastDirection, true, booking.id)
                }
            }

            lastDirection
        }
    }

    /**
     * True as soon as a whole route is cached. Otherwise the isInsideStation measure must exist
     * with value false, and both capture dates must pass the z(10) and isAfterNow check; any
     * missing measure gives false.
     */
    private fun shouldProcessVehicleData(data: VehicleData) =
        when {
            loadDirectionInfo(false) != null -> {
                true
            }

            // The vehicle must have left its station and both measures must pass the capture date check
            data.isInsideStation
                ?.takeUnless { it.value }
                ?.captureDate
                ?.z(10)
                ?.isAfterNow == true
                &&
                    data.location?.captureDate
                        ?.z(10)
                        ?.isAfterNow == true -> {
                true
            }

            else -> {
                false
            }
        }

    /**
     * Steps run in order: gate, whole route, vehicle position, remaining route, new state, merge.
     * Each early return leaves progressState as it was.
     */
    private suspend fun updateProgressWithVehicleData(data: VehicleData) {
        try {
            if (!shouldProcessVehicleData(data)) return

            // Only caches the whole route; the return value is ignored and read back from
            // preferences below.
            if (loadDirectionInfo(false) == null) {
                withContext(Dispatchers.IO) {
                    getTotalDirectionInfo()
                }
            }

            val location = data.location ?: return
            val position = location.value.coordinates().toLatLng()

            // Without a remaining route there is nothing to compare, so the update stops here.
            val lastDirection =
                withContext(Dispatchers.IO) {
                    computeRemainingSegmentDirectionInfo(position)
                }
                    ?: return

            // Compute new state of the app
            val newState = computeCurrentProgressState(
                location, lastDirection, loadDirectionInfo(
                    false
                )
            )
            val oldState = progressState.value

            val progressCode = oldState.progressCode
            val newProgressCode = newState.progressCode
            // A higher progressCode always wins; two Driving states are merged; any other pair,
            // such as a lower code, keeps the old state.
            when {
                // If we progressed from our current state to a new one
                progressCode < newProgressCode -> {
                    progressState.value = newState
                    return
                }

                oldState is ConvoyProgressState.Driving && newState is ConvoyProgressState.Driving -> {
                    when {
                        // Take the new state when its progress increased
                        newState.progress > oldState.progress && newState.progress > 0.0f -> {
                            progressState.value = newState
                        }

                        // Otherwise keep the old directions and only update the arrival time
                        else -> {
                            // Example: old progress 0.40 and new 0.35 keep the old routes and
                            // 0.40, but take the new arrival time, so progress never moves
                            // backwards.
                            val newStateWithOldDestinationButNewArrival =
                                ConvoyProgressState.Driving(
                                    totalDirection = oldState.totalDirection,
                                    remainingDirection = oldState.remainingDirection,
                                    progress = oldState.progress,
                                    newArrivalTime = newState.newArrivalTime,
                                )

                            progressState.value = newStateWithOldDestinationButNewArrival
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Progress stays unchanged when the update fails
        }
    }

    /**
     * Checks run in order: stored parking flag gives SearchForParking, no whole route gives
     * NoProgress, no remaining route gives TotalOnly, arrival within 100 m stores the flag and
     * gives SearchForParking, anything else gives Driving.
     */
    suspend fun computeCurrentProgressState(
        vehicleData: VehicleData.Measure<Location>?,
        lastDirection: DirectionInfo.WithTraffic?,
        totalDirection: DirectionInfo.WithTraffic?
    ): ConvoyProgressState {
        // Check if the parking spot has been reached once, we will ignore everything else that
        // happens after
        val hasReachedParkingSearch = withContext(Dispatchers.IO) {
            preferences.sharedPreferences.getBoolean(
                "$PREF_CONVOY_ETA_SEARCH_PARKING_SPOT_KEY${booking.id}",
                false
            )
        }
        if (hasReachedParkingSearch) {
            return ConvoyProgressState.SearchForParking
        }

        totalDirection ?: return ConvoyProgressState.NoProgress

        lastDirection ?: return ConvoyProgressState.TotalOnly(totalDirection)

        // The 100 m check is against directionUtil.destination, which the initializer sets to the
        // delivery map point or the station; it is null for Unknown or a map point that is not
        // found, and then this branch is never taken.
        val destination = directionUtil.destination

        val lastPoint = lastDirection.originPoint
        // The flag is written once and read first above, so after this every later call returns
        // SearchForParking for this booking.
        if (destination != null && distanceBetween(lastPoint, destination) <= 100) {
            // If user is in a 100m radius
            withContext(Dispatchers.IO) {
                val edit = preferences.sharedPreferences.edit()
                edit.putBoolean(PREF_CONVOY_ETA_SEARCH_PARKING_SPOT_KEY + booking.id, true)
                edit.apply()
            }
        } else {
            val travelTimeWithTrafficInSeconds = lastDirection.travelTimeWithTrafficInSecond

            // Progress is the share of total travel time already covered. Example: total 1200 s
            // and remaining 300 s give 1 - 0.25 = 0.75; remaining 1500 s gives -0.25, clamped to
            // 0.
            val estimatedProgress = max(
                1.0f - (travelTimeWithTrafficInSeconds.toFloat() / totalDirection.travelTimeWithTrafficInSecond.toFloat()),
                0f
            )

            // Compute the estimated arrival time
            val originalArrivalTime = lastDirection.departureDate
            // Example: departure date T and 600 s remaining give T + 600 s. A vehicle captured at
            // T + 5 s within 100 m of the route origin gives T + 605 s instead.
            val arrivalTime = vehicleData?.let {
                val vehicleLocation = it.value.coordinates().toLatLng()
                val distance = distanceBetween(lastPoint, vehicleLocation)

                // Start from the vehicle capture date when the vehicle is within a 100 meters radius
                // of the remaining route and its capture date passes the check against the departure date
                if (distance < 100 && it.captureDate.plusSeconds(10)
                        .isAfter(originalArrivalTime)
                ) {
                    return@let it.captureDate.plusSeconds(travelTimeWithTrafficInSeconds.toInt())
                }
                return@let originalArrivalTime.plusSeconds(travelTimeWithTrafficInSeconds.toInt())
            } ?: run {
                originalArrivalTime.plusSeconds(travelTimeWithTrafficInSeconds.toInt())
            }

            return ConvoyProgressState.Driving(
                totalDirection = totalDirection,
                remainingDirection = lastDirection,
                progress = estimatedProgress,
                newArrivalTime = arrivalTime,
            )
        }

        // Reached only from the within-100 m branch, after the flag is stored.
        return ConvoyProgressState.SearchForParking
    }

    /**
     * Each key is a prefix; the booking id is appended, so every booking keeps its own routes and
     * parking flag.
     */
    companion object {
        const val PREF_CONVOY_ETA_LAST_DIRECTION_INFO_KEY = "pref_convoy_eta_last_direction_info_"
        const val PREF_CONVOY_ETA_TOTAL_DIRECTION_INFO_KEY =
            "pref_convoy_eta_total_direction_info_"
        const val PREF_CONVOY_ETA_SEARCH_PARKING_SPOT_KEY =
            "pref_convoy_eta_search_parking_spot_"
    }
}
