/*
 * A one-shot high-accuracy location fix delivered through callbacks, aliases that forward to it,
 * and the distance between two LatLng points. The fix is requested only when location services are
 * on, or when no activity is there to check them.
 */
package com.briraren.app.core.util

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource

/** Asks the device for a fresh location fix; null fixes and cancellations go to [onCancel]. */
@SuppressLint("MissingPermission")
fun requestCurrentLocation(
    client: FusedLocationProviderClient,
    activity: Activity?,
    onSuccess: (Location) -> Unit,
    onError: (Exception) -> Unit,
    onCancel: () -> Unit = {},
    onLocationOff: () -> Unit = {},
) {
    // Without an activity, or if the service cast fails, locationManager is null and the enabled
    // check below is skipped.
    val locationManager = activity?.getSystemService(android.content.Context.LOCATION_SERVICE) as? android.location.LocationManager
    // When services are off, onLocationOff runs and no request is made.
    if (locationManager != null && !androidx.core.location.LocationManagerCompat.isLocationEnabled(locationManager)) {
        onLocationOff()
        return
    }
    // The token's source is not kept, so nothing here cancels the request.
    val task = client.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
    // Listeners tied to the activity are removed when it stops, so no callback reaches a stopped
    // screen.
    if (activity != null) {
        // A successful task can carry a null location; that goes to onCancel, not onError.
        task.addOnSuccessListener(activity) { if (it != null) onSuccess(it) else onCancel() }
            .addOnFailureListener(activity) { onError(it) }
            .addOnCanceledListener(activity) { onCancel() }
    } else {
        task.addOnSuccessListener { if (it != null) onSuccess(it) else onCancel() }
            .addOnFailureListener { onError(it) }
            .addOnCanceledListener { onCancel() }
    }
}

@JvmName("requestCurrentLocationOn")
fun FusedLocationProviderClient.requestCurrentLocation(
    activity: Activity?,
    onSuccess: (Location) -> Unit,
    onError: (Exception) -> Unit,
    onCancel: () -> Unit = {},
    onLocationOff: () -> Unit = {},
) = requestCurrentLocation(this, activity, onSuccess, onError, onCancel, onLocationOff)

/**
 * onLocationOff keeps its empty default here, so with services off the call ends with no callback
 * at all.
 */
fun requestLocation(
    client: FusedLocationProviderClient,
    activity: Activity?,
    onSuccess: (Location) -> Unit,
    onError: (Exception) -> Unit,
    onCancel: () -> Unit = {},
) = requestCurrentLocation(client, activity, onSuccess, onError, onCancel)

@JvmName("requestLocationOn")
fun FusedLocationProviderClient.requestLocation(
    activity: Activity?,
    onSuccess: (Location) -> Unit,
    onError: (Exception) -> Unit,
    onCancel: () -> Unit = {},
) = requestCurrentLocation(this, activity, onSuccess, onError, onCancel)

/** Distance in metres between two positions. */
fun LatLng.distanceTo(other: LatLng): Float {
    // distanceBetween writes the distance into result[0].
    val result = FloatArray(1)
    Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, result)
    return result[0]
}

fun distanceBetween(from: LatLng, to: LatLng): Float = from.distanceTo(to)
