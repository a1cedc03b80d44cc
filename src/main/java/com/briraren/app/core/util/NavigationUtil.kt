/*
 * Builds the Fragment to show for several navigation targets. Some targets are chosen from the
 * Android version, others from a booking. For a booking, delivery sends the user to
 * SyveFenMapFragment. Otherwise the booking's parking is looked up in Locations, resolved from the
 * Koin "environmentScope", and the terminals of its airport decide the screen. When there is
 * exactly one terminal, it is stored in CheckInOutManager.vehicleLocation before
 * SyveFenPlaceFragment is returned, so that screen starts with that terminal already set.
 */
package com.briraren.app.core.util

import android.app.Activity
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.VehicleLocation
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.screens.endrentalairport.terminal.SyveFenAirportTerminalFragment
import com.briraren.app.ui.presentation.screens.endrentalmap.SyveFenMapFragment
import com.briraren.app.ui.presentation.screens.endrentalplace.SyveFenPlaceFragment
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

object NavigationUtil {

    fun createSearchLocationFragment(activity: Activity) = SearchLocationFragment()

    /** The location permission screen (its own on Android 12 and later), not opened from the key. */
    fun createLocationPermissionFragment(): BaseFragment = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) com.briraren.app.ui.presentation.screens.localisationautorizationandroid12.LocalisationAuthorizationAndroid12Fragment.newInstance(fromKey = false) else com.briraren.app.ui.presentation.screens.localisationauthorization.LocalisationAuthorizationFragment.newInstance(fromKey = false)

    /**
     * A null booking is never treated as a delivery, so it falls through to the parking lookup
     * with a null parkingId.
     */
    fun chooseSyveFenFragment(activity: Activity, booking: Booking?): BaseFragment {
        val locations = activity.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
        return when {
            booking?.isDelivery == true -> {
                SyveFenMapFragment()
            }
            else -> {
                val parking = locations.findParkingById(booking?.parkingId)
                val terminals = parking?.airport?.terminals
                // Covers no parking found, a parking without an airport, and an airport with no
                // terminals; all three go straight to SyveFenPlaceFragment.
                if (terminals.isNullOrEmpty()) SyveFenPlaceFragment()
                else {
                    // Lazy, so CheckInOutManager is resolved from Koin only on the single-terminal
                    // path that writes to it.
                    val manager by lazy {
                        activity.getKoin().getOrCreateScope("environmentScope", named("Environment"))
                            .get<CheckInOutManager>()
                    }
                    // A single terminal is preselected, so the terminal choice screen is skipped
                    if (terminals.size == 1) {
                        // Replaces any vehicleLocation already held by the shared manager with one
                        // that carries only this terminal.
                        manager.vehicleLocation = VehicleLocation(terminal = terminals.single())
                        SyveFenPlaceFragment()
                    } else SyveFenAirportTerminalFragment()
                }
            }
        }
    }
}
