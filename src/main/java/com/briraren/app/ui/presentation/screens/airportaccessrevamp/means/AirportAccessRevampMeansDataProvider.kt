/*
 * Provides the means screen's data, chiefly which parking the airport access flow concerns. The
 * parking is picked from booking update, voucher or search state, according to the presenter's
 * access mode.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.means

import com.briraren.app.core.util.injectFromEnvironmentScope
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.server.Parking
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampDetailDataProvider
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampPresenter

class AirportAccessRevampMeansDataProvider :
    BaseAirportAccessRevampDetailDataProvider<AirportAccessRevampMeansDef.IPresenter>(), AirportAccessRevampMeansDef.IDataProvider {

    val searchManager: SearchManager by this.injectFromEnvironmentScope()

    // locations comes from BaseAirportAccessRevampDetailDataProvider (same environment-scope instance).

    private val updateBookingManager: UpdateBookingManager by this.injectFromEnvironmentScope()

    val voucherManager: VoucherManager by this.injectFromEnvironmentScope()

    /**
     * Requires presenter to be a BaseAirportAccessRevampPresenter. Create mode and a null mode
     * both fall to the search branch, which returns the searched parking, otherwise the selected
     * station's parking, otherwise null.
     */
    fun resolveParking(): Parking? {
        return when ((presenter as BaseAirportAccessRevampPresenter<*, *>).airportAccessMode) {
            is AirportAccessMode.ModifyBooking -> {
                // For modifications the priority is the override code, then the update manager's
                // pickup code, then the booking's own pickup code. For example, with only a pickup
                // code set, that code is used.
                if (updateBookingManager.overrideLocationCode != null) {
                    locations.findParkingById(updateBookingManager.overrideLocationCode)
                } else if (updateBookingManager.pickupLocationCode != null) {
                    locations.findParkingById(updateBookingManager.pickupLocationCode)
                } else {
                    // The when has no bound subject, so the mode is cast again to read its
                    // booking.
                    val updateBooking = (presenter as BaseAirportAccessRevampPresenter<*, *>).airportAccessMode as AirportAccessMode.ModifyBooking
                    locations.findParkingById(updateBooking.booking.pickupLocationCode)
                }
            }
            is AirportAccessMode.Voucher -> {
                // A missing voucher or location id passes null to the lookup.
                locations.findParkingById(voucherManager.voucherWrapper?.voucherInfo?.locationId)
            }
            else -> searchManager.parking
                ?: (searchManager.searchLocation as? SearchManager.SearchLocation.SelectedStation)?.parking
        }
    }
}
