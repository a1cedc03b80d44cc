/*
 * Answers whether a location id names a parking with free congestion charge, looking it up in the
 * Locations manager taken from the Koin environment scope.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmedcongestioncharge

import com.briraren.app.core.manager.Locations
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class BookingConfirmedCongestionChargeDataProvider :
    BaseDataProvider<BookingConfirmedCongestionChargeDef.IPresenter>(),
    BookingConfirmedCongestionChargeDef.IDataProvider {

    /**
     * Resolved on first use; getOrCreateScope creates the scope if it does not exist yet.
     */
    private val locations: Locations by lazy {
                getKoin().getOrCreateScope("environmentScope", named("Environment"))
                    .get(
                            Locations::class,
                            null,
                            null)
            }

    /**
     * An id with no matching parking gives false.
     */
    fun isCongestionChargeZone(locationId: String) = locations.findParkingById(locationId)?.hasFreeCongestionCharge() ?: false
}
