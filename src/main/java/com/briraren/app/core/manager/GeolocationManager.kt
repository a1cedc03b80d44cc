/*
 * Tracks the user's last known location and the country code geocoded from it. The result is
 * published through locationFlow, and latitude, longitude and country are saved in preferences. On
 * construction, saved coordinates are restored: a saved country is published at once, otherwise
 * geocoding starts. setLocation records each new fix and calls refreshCountry, which skips
 * geocoding near the already published point. Otherwise it runs Geocoder on the IO dispatcher and
 * updates the flow from a coroutine on the main dispatcher.
 */
package com.briraren.app.core.manager

import android.content.Context
import android.location.Geocoder
import android.location.Location
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GeolocationManager(
    private val context: Context,
    private val mVPreference: VPreference,
) {
    /**
     * Null while the flow is Empty.
     */
    val country: String?
        get() = locationFlow.value.userCountry

    sealed class CachedLocation {
        abstract val userCountry: String?

        object Empty : CachedLocation() {
            override val userCountry: String? = null
        }

        data class Filled(
            /** The ISO 3166-1 country code */
            override val userCountry: String,
            val location: Location,
        ) : CachedLocation()
    }
    /**
     * Starts Empty; only init and refreshCountry publish Filled values.
     */
    val locationFlow = MutableStateFlow<CachedLocation>(CachedLocation.Empty)

    /**
     * The newest fix, which can differ from the location inside a Filled value when geocoding was
     * skipped or failed.
     */
    private var lastLocation: Location? = null

    fun setLocation(location: Location?) {
        location ?: return

        lastLocation = location
        // Coordinates are stored as Float, so restored values are rounded to single precision.
        mVPreference.preferences.edit()
            .putFloat("last_location_lat", location.latitude.toFloat())
            .putFloat("last_location_long", location.longitude.toFloat())
            .apply()
        refreshCountry()
    }

    private fun refreshCountry() {
        // With no location known, Empty is published and no geocoding happens.
        val lastLocation = this.lastLocation ?: run {
            locationFlow.value = CachedLocation.Empty
            return
        }
        val previousLocation = locationFlow.value
        if (previousLocation is CachedLocation.Filled) {
            // Example: if the published fix is 800 m from the new one, the method returns and
            // keeps the country; at 1200 m it geocodes again. The comparison is against the
            // published location, not the previous fix, so slow drift still triggers a refresh
            // once it passes 1000 m.
            if (
                lastLocation == previousLocation.location ||
                previousLocation.location.distanceTo(lastLocation) < 1000.0f
            ) return
        }

        val geocoder = Geocoder(context)
        // Each call launches its own coroutine, so rapid calls can run overlapping geocodes, and
        // the last one to finish sets the flow.
        AppScope.launch(Dispatchers.Main) {
            VLog.debug("refresh:$lastLocation")
            try {
                val country = withContext(Dispatchers.IO) {
                    // getFromLocation is a blocking request
                    geocoder.getFromLocation(lastLocation.latitude, lastLocation.longitude, 1)
                        ?.takeIf { it.isNotEmpty() }
                        ?.firstOrNull()
                        ?.countryCode
                }

                if (country != null) {
                    locationFlow.value = CachedLocation.Filled(
                        userCountry = country,
                        location = lastLocation,
                    )
                    mVPreference.preferences.edit()
                        .putString("last_location_country", country)
                        .apply()
                } else {
                    mVPreference.preferences.edit()
                        .remove("last_location_country")
                        .apply()
                }
            } catch (e: IOException) {
                // On geocoder failure the saved country is removed, so the next start geocodes
                // again instead of restoring it; IOException is only printed, while the other two
                // are sent to Crashlytics.
                mVPreference.preferences.edit()
                    .remove("last_location_country")
                    .apply()
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                mVPreference.preferences.edit()
                    .remove("last_location_country")
                    .apply()
                CrashlyticsUtil.recordException(e)
            } catch (e: IllegalStateException) {
                mVPreference.preferences.edit()
                    .remove("last_location_country")
                    .apply()
                CrashlyticsUtil.recordException(e)
            }

            VLog.debug("refresh complete:$lastLocation")
        }
    }

    init {
        mVPreference.preferences.let { prefs ->
            if (
                prefs.contains("last_location_lat") &&
                prefs.contains("last_location_long")
            ) {
                val lat = prefs.getFloat("last_location_lat", 0f)
                    .toDouble()
                val long = prefs.getFloat("last_location_long", 0f)
                    .toDouble()
                val savedCountry = prefs.getString("last_location_country", null)

                lastLocation = Location("").apply {
                    latitude = lat
                    longitude = long
                }

                // A saved country is published without geocoding, so a country is available from
                // the start.
                if (savedCountry != null) {
                    locationFlow.value = CachedLocation.Filled(
                        userCountry = savedCountry,
                        location = lastLocation!!,
                    )
                } else {
                    // Coordinates were saved but no country, and the flow is still Empty here, so
                    // refreshCountry geocodes.
                    refreshCountry()
                }
            }
        }
    }
}
