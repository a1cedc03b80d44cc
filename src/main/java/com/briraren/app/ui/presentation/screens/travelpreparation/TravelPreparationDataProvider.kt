/*
 * Answers yes-or-no questions about the user's active booking so that the tips list can be
 * tailored. Every check calls currentBooking() anew, which asks Bookings for the active booking
 * each time. When there is no active booking, the null-safe chains make the fuel-credit,
 * baby-seat, snow-chain and restricted-vehicle checks return false.
 */
package com.briraren.app.ui.presentation.screens.travelpreparation

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Vehicle
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class TravelPreparationDataProvider : BaseDataProvider<TravelPreparationDef.IPresenter>(), TravelPreparationDef.IDataProvider {

    /**
     * Injected [Bookings] instance
     */
    val bookings: Bookings by lazy {
        // Resolved once, on first use, from the Koin scope with id userScope, which is created if
        // it doesn't exist yet, and then cached by lazy.
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    fun currentBooking(): Booking? {
        return bookings.findActiveBooking()
    }

    // Tips are tailored only when there is a booking to read them from
    fun hasFullPreparation(): Boolean = currentBooking() != null

    fun hasFuelCredit(): Boolean = currentBooking()?.isElectric() == false

    fun hasKona(): Boolean = currentBooking()?.vehicleCode == Vehicle.KONA_CODE

    /**
     * True only when the booking's location maps to a parking that reports a free congestion
     * charge; if no parking is found, the result is false.
     */
    fun hasCongestionCharge(): Boolean =
        locations.findParkingById(currentBooking()?.locationId)?.hasFreeCongestionCharge() == true

    fun hasBabySeat(): Boolean = currentBooking()?.options?.any { it.isBabySeat } == true

    fun hasSnowChain(): Boolean = currentBooking()?.options?.any { it.isSnowChain } == true

    fun isNewAClass(): Boolean = currentBooking()?.vehicleCode == Vehicle.NEW_A_CLASS_CODE

    // Teslas have neither Android Auto nor the collision-assist and Bluetooth pairing of the other cars
    fun isRestrictedVehicle(): Boolean = currentBooking()?.isNotTesla() == false

}
