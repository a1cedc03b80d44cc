/*
 * Supplies the key additional drivers screen with seat counts and refreshed bookings from managers
 * resolved lazily in Koin scopes. Bookings live in the "userScope" scope and vehicles and the
 * connector factory in "environmentScope"; each scope is created on first use if it is not open
 * yet. Construction already reads the bookings manager, so the user scope must be resolvable by
 * then.
 */
package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

import com.briraren.app.core.manager.car.createConnector
import com.briraren.app.core.manager.car.toConnectorIdentifier
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Vehicles
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.createCarConnector
import com.briraren.app.core.util.BookingUtil
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.StringQualifier

class KeyAdditionalDriversDataProvider :
    BaseDataProvider<KeyAdditionalDriversDef.IPresenter>(),
    KeyAdditionalDriversDef.IDataProvider {

    private val asyncBookingSender : AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get()
    }
    /**
     * Not private, and read by the init block, so it is resolved at construction rather than on
     * first outside use.
     */
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get()
    }
    private val vehicles: Vehicles by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get()
    }

    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get()

    }
    private var carConnector: CarConnector?=null

    /**
     * Prefers the active booking and falls back to the current one; when neither exists,
     * carConnector stays null.
     */
    init {
        val booking = bookings.findActiveBooking()
            ?: bookings.findCurrentBooking()

        booking?.let {
            carConnector = carConnectorFactory.createConnector(booking.toConnectorIdentifier())
        }
    }

    override fun getSeatCount(booking: Booking): Int {
        // Indexes the vehicles manager by the booking's vehicle code and reads that vehicle's seat
        // count.
        return vehicles[booking.vehicleCode].seatsCount
    }

    override fun refreshBooking(booking: Booking): Booking {
        // Returns the stored booking with the same id, or the given booking unchanged when none is
        // found, so callers always get a non-null booking.
        return bookings.findBooking(booking.id) ?: booking
    }


}
