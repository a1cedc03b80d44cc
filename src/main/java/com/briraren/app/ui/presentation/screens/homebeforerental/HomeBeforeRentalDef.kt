/*
 * Defines the contract of the pre-rental home screen: the view shows vehicles, charging stations
 * and support entry points, the presenter receives the user's taps, and the data provider exposes
 * the next booking, user, map position and contact lookup.
 */
package com.briraren.app.ui.presentation.screens.homebeforerental

import com.briraren.app.ui.presentation.screens.homebeforerental.supportblock.SupportEntryPoint

import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.User
import com.briraren.app.core.model.server.Vehicle
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface HomeBeforeRentalDef {

    interface IView : Base.IView {
        fun showChargingStations(vehicle: Vehicle)
        fun showVehicle(vehicle: Vehicle)
        fun showEntryPoints(entryPoints: List<SupportEntryPoint>)
    }

    interface IPresenter: JetpackPresenter {
        fun onHelpCenterClicked()

        fun onBookingDetailsClicked()

        fun onMapClicked()

        fun onContactSelected(contact: Init.Contact)

        fun onVehicleSelected(vehicle: Vehicle)

        fun onSupportClicked()
    }

    interface IDataProvider : Base.IDataProvider{
        /**
         * Non-null, so implementations must supply a fallback position when the booking gives
         * none.
         */
        val bookingLatLng: LatLng

        fun findMatchingContacts(contact: Init.Contact): List<Init.Contact>
        /**
         * Nullable, so callers must handle having no upcoming booking.
         */
        val nextBooking: Booking?
        val user: User?
    }

}
