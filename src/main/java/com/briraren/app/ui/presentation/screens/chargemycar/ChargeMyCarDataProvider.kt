/*
 * Supplies the charge-my-car screen with booking data. It finds the active booking through a
 * lazily resolved Bookings manager and reports whether that booking's vehicle code passes
 * Vehicle.isTeslaCode.
 */
package com.briraren.app.ui.presentation.screens.chargemycar

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Vehicle
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class ChargeMyCarDataProvider : BaseDataProvider<ChargeMyCarDef.IPresenter>(), ChargeMyCarDef.IDataProvider {

    // Resolved from the environment-wide Koin scope
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    // Resolved from the signed-in user's Koin scope
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    /**
     * Asks the bookings manager again on each call, so nothing is cached here. The first call
     * triggers the lazy scope lookup.
     */
    fun currentBooking(): Booking? {
        return bookings.findActiveBooking()
    }

    fun isElectricVehicle(): Boolean {
        // With no active booking, a null code goes to the check.
        return Vehicle.isTeslaCode(currentBooking()?.vehicleCode)
    }
}
