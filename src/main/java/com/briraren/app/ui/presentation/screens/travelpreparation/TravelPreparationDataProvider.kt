package com.briraren.app.ui.presentation.screens.travelpreparation

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.Booking
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class TravelPreparationDataProvider : BaseDataProvider<TravelPreparationDef.IPresenter>(), TravelPreparationDef.IDataProvider {

    /**
     * Injected [Bookings] instance
     */
    val bookings: Bookings by lazy {
        // Resolved on first access; the "userScope" scope is created here if it does not exist
        // yet.
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    /**
     * Returns null when findActiveBooking yields no booking.
     */
    fun currentBooking(): Booking? {
        return bookings.findActiveBooking()
    }
}
