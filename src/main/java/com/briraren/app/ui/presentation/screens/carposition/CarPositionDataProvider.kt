/*
 * Records the user's choice about sharing their location for one booking in shared preferences,
 * and stores the last known position for that booking when they allow it. Each public method first
 * writes a consent flag, keyed either by the booking id or globally. It then calls
 * saveBookingPosition, which saves the coordinates as floats or clears them. The booking and the
 * optional last location are fixed at construction, and preferences are resolved through Koin on
 * first access.
 */
package com.briraren.app.ui.presentation.screens.carposition

import android.location.Location
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.VPreference
import com.briraren.presentation.provider.BaseDataProvider
import org.joda.time.DateTime
import org.koin.core.component.inject

/**
 * This is the implementation of the CarPositionDef.IDataProvider.
 * It will do all the stuff related to the business part of the car position
 * screen.
 */
class CarPositionDataProvider(private val booking: Booking, private val lastLocation: Location?) :
        BaseDataProvider<CarPositionDef.IPresenter>(),
        CarPositionDef.IDataProvider {

    private val preferences by inject<VPreference>()

    override fun allowBookingLocation() {
        // Sets the per-booking allow flag and drops any deny flag for the same booking, so the two
        // never coexist.
        preferences.sharedPreferences.edit()
                .putBoolean("__pref_geoloc_booking_${booking.id}", true)
                .remove("__pref_no_geoloc_booking_${booking.id}")
                .apply()
        // With no last location the stored coordinates are left as they were; nothing is cleared.
        lastLocation?.let { saveBookingPosition(it) }
    }

    override fun allowAllLocation() {
        // The global flag covers every booking, but only this booking's deny flag is removed.
        preferences.sharedPreferences.edit()
                .putBoolean("__pref_geoloc_all", true)
                .remove("__pref_no_geoloc_booking_${booking.id}")
                .apply()
        lastLocation?.let { saveBookingPosition(it) }
    }

    // Stores the position only when it is set, accurate enough and recent; otherwise clears the stored one
    private fun saveBookingPosition(location: Location) {
        // Accuracy must be above 0 and under 50, and the fix must be under two minutes old: a fix
        // from 90 seconds ago passes, one from 3 minutes ago fails.
        if (location.latitude != 0.0 && location.longitude != 0.0 &&
                location.accuracy != 0f && location.accuracy < 50 &&
                DateTime(location.time).plusMinutes(2).isAfterNow()) {
            preferences.sharedPreferences.edit()
                    .putFloat("__pref_booking_latitude", location.latitude.toFloat())
                    .putFloat("__pref_booking_longitude", location.longitude.toFloat())
                    .apply()
        } else {
            // The coordinate keys do not include the booking id, so each save or clear replaces
            // whatever any booking stored before.
            preferences.sharedPreferences.edit()
                    .remove("__pref_booking_longitude")
                    .remove("__pref_booking_latitude")
                    .apply()
        }
    }

    override fun denyBookingLocation() {
        preferences.sharedPreferences.edit()
                .putBoolean("__pref_no_geoloc_booking_${booking.id}", true)
                .apply()
        // A new Location has zero coordinates, so this always takes the clearing branch and
        // removes the stored position.
        saveBookingPosition(Location(""))
    }
}
