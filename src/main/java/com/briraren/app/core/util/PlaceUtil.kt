package com.briraren.app.core.util

import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object PlaceUtil {

    suspend fun getAddressFromLatLngSuspended(
        activity: Activity,
        latLng: LatLng
    ): Address? = withContext(Dispatchers.IO) {
        val geoCoder = Geocoder(activity, Locale.getDefault())

        return@withContext try {
            val address = getFromLocationCompat(
                geocoder = geoCoder,
                latitude = latLng.latitude,
                longitude = latLng.longitude,
                maxResults = 1
            ) ?: return@withContext null

            // An empty list makes first() throw; the catch below logs that and returns null.
            address.first()
        } catch(e: Exception) {
            // Failures here go to Crashlytics, while the private helpers only print the stack
            // trace.
            CrashlyticsUtil.logException(e)
            null
        }
    }

    /*
     * Searches the geocoder for up to `maxResults` addresses matching the query.
     * The geocoder itself is created on the main dispatcher.
     */
    suspend fun searchForAddressWithQuery(
        maxResults: Int,
        context: Context,
        query: String,
    ): List<Address>? = withContext(Dispatchers.IO) {
        val geocoder = withContext(Dispatchers.Main) { Geocoder(context) }
        // There is no try here, so geocoder exceptions reach the caller, unlike the other lookups,
        // which return null.
        return@withContext getFromLocationNameCompat(geocoder, query, maxResults)
    }


    /*
     * This method try to return an Address object from either coordinates or a text.
     * If coordinates are known, they will first be used into getting the address.
     * If something went wrong (or coordinates were null), the method will try to use
     * the string.
     * If, once again, something went wrong, null will be returned.
     */
    suspend fun getAddressFromStringSuspended(
        activity: Activity,
        address: String?,
        latitude: Double?,
        longitude: Double?
    ): Address? {
        // If coordinates are available, we can try to get an address from it. If something goes wrong,
        // we'll try to get it from the `address` string that was given to us.
        // This is also a protection against the case in which coordinates are not known for an address.
        val latitudeNonNull = latitude ?: 0.0 // a coordinate of 0.0 counts as unknown, so the
        val longitudeNonNull = longitude ?: 0.0 // coordinates are then skipped.
        // Because both must be non-zero, a single 0.0 coordinate, e.g. (0.0, 12.5), skips the
        // coordinate lookup and falls through to the string.
        if (latitudeNonNull != 0.0 && longitudeNonNull != 0.0) {
            val addressFromCoordinates = getAddressFromCoordinatesSuspended(activity, latitudeNonNull, longitudeNonNull)
            if (addressFromCoordinates != null) {
                return addressFromCoordinates
            }
        }

        if (address == null) {
            return null
        }

        // we have to get the coordinates from the string and then fetch the address.
        val coordinatesFromAddressString = getLatLngFromAddressSuspended(activity, address) ?: return null
        // The string is first turned into coordinates, then reverse-geocoded, so both paths return
        // an address built from coordinates.
        return getAddressFromCoordinatesSuspended(
            context = activity,
            latitude = coordinatesFromAddressString.latitude,
            longitude = coordinatesFromAddressString.longitude
        )
    }

    /*
     * This method tries to get an Address object from coordinates.
     * If an address is returned, it will be used else the function
     * will return null.
     */
    private suspend fun getAddressFromCoordinatesSuspended(
        context: Context,
        latitude: Double,
        longitude: Double
    ): Address? = withContext(Dispatchers.IO) {
        val geocoder = Geocoder(context, Locale.getDefault())
        return@withContext try {
            val result = getFromLocationCompat(
                geocoder = geocoder,
                latitude = latitude,
                longitude = longitude,
                maxResults = 1,
            ) ?: emptyList()
            // getOrNull(0) gives null for an empty result instead of throwing.
            result.getOrNull(0)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /*
     * This method tries to get coordinates from an address string (returns a
     * LatLng object).
     * If an address is returned, the function will try to return a LatLng object with
     * the coordinates for the address string.
     * If no address or coordinates are found, it will return null
     */
    private suspend fun getLatLngFromAddressSuspended(
        context: Context,
        address: String?
    ) = withContext(Dispatchers.IO) {
        // basic check for null address
        if (address == null) {
            return@withContext null
        }

        val geocoder = Geocoder(context, Locale.getDefault())
        return@withContext try {
            // We only want one result from the call.
            val result = getFromLocationNameCompat(geocoder, address, 1) ?: emptyList()
            // An empty result means the string matched nothing, so no LatLng is built.
            if (result.isEmpty()) {
                return@withContext null
            }
            LatLng(
                result[0].latitude,
                result[0].longitude
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private suspend fun getFromLocationCompat(
        geocoder: Geocoder,
        latitude: Double,
        longitude: Double,
        maxResults: Int
    ): List<Address>? {
        return withContext(Dispatchers.IO) {
            // Below API 33 (TIRAMISU) the blocking overload is used, so this must stay on the IO
            // dispatcher to keep the geocoder call off the main thread.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                geocoder.getFromLocation(latitude, longitude, maxResults)
            } else {
                // From API 33 the listener overload is used; the coroutine suspends until the
                // listener delivers the address list or an error.
                suspendCancellableCoroutine<List<Address>?> { continuation ->
                    geocoder.getFromLocation(latitude, longitude, maxResults, object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            continuation.resume(addresses)
                        }

                        override fun onError(errorMessage: String?) {
                            continuation.resumeWithException(IOException(errorMessage))
                        }
                    })
                }
            }
        }
    }

    private suspend fun getFromLocationNameCompat(
        geocoder: Geocoder,
        locationName: String,
        maxResults: Int
    ): List<Address>? {
        return withContext(Dispatchers.IO) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                geocoder.getFromLocationName(locationName, maxResults)
            } else {
                // Same split as getFromLocationCompat: the blocking call below API 33, the
                // listener overload from API 33 on.
                suspendCancellableCoroutine<List<Address>?> { continuation ->
                    geocoder.getFromLocationName(locationName, maxResults, object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            continuation.resume(addresses)
                        }

                        override fun onError(errorMessage: String?) {
                            continuation.resumeWithException(IOException(errorMessage))
                        }
                    })
                }
            }
        }
    }
}
