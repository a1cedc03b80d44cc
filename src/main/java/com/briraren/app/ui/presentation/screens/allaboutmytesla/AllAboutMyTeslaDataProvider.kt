package com.briraren.app.ui.presentation.screens.allaboutmytesla

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class AllAboutMyTeslaDataProvider : BaseDataProvider<AllAboutMyTeslaDef.IPresenter>(),
    AllAboutMyTeslaDef.IDataProvider {

    /** Lazy reference to bookings retrieved from Koin */
    private val bookingsLazy: Lazy<Bookings> = lazy {
        // Bookings come from the "userScope" Koin scope and locations from "environmentScope";
        // neither is looked up until getLocationName first runs.
        return@lazy getKoin().getOrCreateScope("userScope", named("User"))
            .get()
    }

    /** Lazy reference to locations retrieved from Koin */
    private val locationsLazy: Lazy<Locations> = lazy {
        return@lazy getKoin().getOrCreateScope(
            "environmentScope",
            named("Environment")
        ).get()
    }

    /**
     * Returns the country code of the agglomeration of the user's active booking
     */
    override fun getLocationName(): String? {
        val booking = bookingsLazy.value.findActiveBooking() ?: return null
        // Delivery bookings are matched by delivery zone, all others by parking id; either lookup
        // may find no agglomeration.
        val agglomeration = if (booking.isDelivery) {
            locationsLazy.value.findAgglomerationByDeliveryZone(booking.deliveryZone)
        } else {
            locationsLazy.value.findAgglomerationByParkingId(booking.parkingId)
        }

        // Null both when there is no active booking and when no agglomeration matches.
        return agglomeration?.country
    }

}
