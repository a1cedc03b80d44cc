/*
 * Finds the parking linked to the user's active booking. Its managers are resolved lazily from
 * Koin scopes, so each one is fetched only on first use.
 */
package com.briraren.app.ui.presentation.screens.endrentalairport.terminal

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.Parking
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class SyveFenAirportTerminalDataProvider : BaseDataProvider<SyveFenAirportTerminalDef.IPresenter>(),
    SyveFenAirportTerminalDef.IDataProvider {

    val checkInOutManager: CheckInOutManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    /**
     * This returns null when there is no active booking. Otherwise it returns whatever locations
     * holds for the booking's parkingId, which can also be null.
     */
    fun findCurrentParking(): Parking? {
        val booking = bookings.findActiveBooking() ?: return null
        return locations.findParkingById(booking.parkingId)
    }
}
