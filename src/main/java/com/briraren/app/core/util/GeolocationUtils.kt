package com.briraren.app.core.util

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task

fun FusedLocationProviderClient.doOnLastLocation(
    activity: Activity?,
    onLocationRetrieved: (Location) -> Unit,
    onLocationFailure: (Exception) -> Unit = { },
    onLocationNull:() -> Unit = { },
    onLocationDisabled: (() -> Unit)? = null,
) {
    // The last-location task can succeed with null, which goes to onLocationNull instead.
    val onSuccess: (Location?) -> Unit = { loc ->
        if (loc == null) {
            onLocationNull()
        } else {
            onLocationRetrieved(loc)
        }
    }

    // Only checked when the caller wants to be told that location services are off
    if (onLocationDisabled != null) {
        // Without an activity no manager is found, so the disabled check is skipped and the last
        // location is still requested.
        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (locationManager != null && !LocationManagerCompat.isLocationEnabled(locationManager)) {
            onLocationDisabled()
            return
        }
    }

    val locationTask: Task<Location> = this.lastLocation

    // With an activity, both listeners are tied to its lifecycle and are removed when the
    // activity stops, so a late result is not delivered.
    if (activity != null) {
        locationTask.addOnSuccessListener(activity) { onSuccess(it) }
        locationTask.addOnFailureListener(activity) { onLocationFailure(it) }
    } else {
        locationTask.addOnSuccessListener { onSuccess(it) }
        locationTask.addOnFailureListener { onLocationFailure(it) }
    }
}
