/*
 * Computes driving distance and duration from a stored origin to a destination, passing through a
 * waypoint list, using the Google Directions client. computeDirection turns the library's callback
 * into a suspend call and turns a failure or a non-OK response into an exception. When a departure
 * time in the future is sent, per-leg traffic durations are summed and the result is also offered
 * to a private StateFlow. updateOriginAndDepartureTime sets origin and departure time first, then
 * runs the computation.
 */
package com.briraren.app.ui.util

import com.briraren.app.core.util.VLog
import android.content.Context
import com.akexorcist.googledirection.DirectionCallback
import com.akexorcist.googledirection.GoogleDirection
import com.akexorcist.googledirection.model.Direction
import com.akexorcist.googledirection.model.Leg
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.R
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.joda.time.DateTime

class DirectionUtil(context: Context) {
    /**
     * Holds the last traffic-aware result. Once it is set, a later result replaces it only if its
     * departure date equals the stored one.
     */
    private val directionInfo = MutableStateFlow<DirectionInfo.WithTraffic?>(null)

    /**
     * Builder created once with the server key from resources; every call chains origin, waypoints
     * and destination onto it.
     */
    private val originRequest = GoogleDirection.withServerKey(context.getString(R.string.google_maps_key))
    private val waypoints = arrayListOf<LatLng>()

    var origin: LatLng? = null
    var destination: LatLng? = null
    var departureTime: DateTime? = null

    /**
     * Suspends until the library callback resumes. It throws for a null or (0,0) origin, a null
     * destination, a non-OK response or a library failure.
     */
    suspend fun computeDirection(): DirectionInfo = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { cont ->
            if (origin == null || origin == LatLng(0.0, 0.0)) cont.resumeWithException(Exception("origin is null"))
            else {
                // Snapshots the mutable properties so the request and the result use the same
                // values, and so smart casts apply.
                val currentDepartureTime = departureTime
                val currentOrigin = origin
                val currentDestination = destination
                // A past or missing departure time sends no departure parameter, so no traffic
                // duration is read.
                val sendDepartureTime = currentDepartureTime != null && currentDepartureTime.isAfterNow
                val request = if (currentOrigin == null || currentDestination == null) null
                else {
                    originRequest.from(currentOrigin)
                        .and(waypoints)
                        .to(currentDestination)
                        .apply { if (sendDepartureTime) departureTime((currentDepartureTime.millis / 1000F).roundToInt().toString()) }
                        .transportMode("driving")
                }

                if (request == null) cont.resumeWithException(Exception("directionRequest is null"))
                else {
                    request.execute(object : DirectionCallback {
                        override fun onDirectionSuccess(direction: Direction?) {
                            if (direction != null && direction.isOK) {
                                // Legs of every returned route are collected into one list before
                                // summing.
                                val legs = arrayListOf<Leg>().apply { direction.routeList.forEach { addAll(it.legList) } }
                                var totalDistance = 0L
                                var totalTimeWithoutTraffic = 0L
                                var totalTimeWithTraffic: Long? = null

                                val gotTrafficDuration = sendDepartureTime

                                legs.forEach { leg ->
                                    totalDistance += leg.distance.value.toLong()
                                    totalTimeWithoutTraffic += leg.duration.value.toLong()
                                    // Starts from null and becomes a sum only when a leg exists;
                                    // two legs of 600 and 900 traffic seconds give 1500.
                                    if (gotTrafficDuration) totalTimeWithTraffic = (totalTimeWithTraffic ?: 0L) + leg.durationInTraffic.value.toLong()
                                }

                                // WithTraffic needs a departure time and at least one summed leg;
                                // a departure time with zero legs still yields WithoutTraffic.
                                val directionInfo = if (currentDepartureTime != null && totalTimeWithTraffic != null) {
                                    DirectionInfo.WithTraffic(
                                        max(totalDistance, 0L),
                                        totalTimeWithoutTraffic,
                                        currentOrigin!!,
                                        totalTimeWithTraffic!!,
                                        currentDepartureTime
                                    )
                                } else DirectionInfo.WithoutTraffic(max(totalDistance, 0L), totalTimeWithoutTraffic)

                                if (directionInfo is DirectionInfo.WithTraffic) {
                                    val processedDirectionInfo = directionInfo.departureDate
                                    with(this@DirectionUtil.directionInfo) {
                                        value?.let {
                                            // An empty flow always takes the result; a filled one
                                            // updates only on an equal departure date.
                                            if (it.departureDate.isEqual(processedDirectionInfo)) this@DirectionUtil.directionInfo.value = directionInfo
                                        } ?: run { this@DirectionUtil.directionInfo.value = directionInfo }
                                    }
                                }
                                // The caller gets the result whether or not the flow was updated.
                                cont.resume(directionInfo)
                            } else cont.resumeWithException(Exception("Direction is not OK"))
                        }

                        // Library errors surface as the exception thrown by computeDirection.
                        override fun onDirectionFailure(error: Throwable) = cont.resumeWithException(error)
                    })
                }
            }
        }
    }

    /**
     * Properties are set before computing so the request uses them. It returns null when the
     * result lacks traffic data or anything throws.
     */
    suspend fun updateOriginAndDepartureTime(origin: LatLng, departureTime: DateTime): DirectionInfo.WithTraffic? = withContext(Dispatchers.IO) {
        VLog.d("New origin = $origin")
        this@DirectionUtil.origin = origin
        this@DirectionUtil.departureTime = departureTime

        return@withContext try {
            val directionInfo = computeDirection()
            return@withContext if (directionInfo is DirectionInfo.WithTraffic) directionInfo else null
        } catch (e: Throwable) {
            // The exception is logged only by context and is not rethrown.
            VLog.d("Error updating location / time for DirectionUtil: origin = ${this@DirectionUtil.origin}, departureDate = $departureTime")
            null
        }
    }
}
