/*
 * Holds the contracts of the bookings screen. The view takes the full list of adapter items and a
 * login flag in a single call. The presenter combines 3DS payment handling, the Jetpack presenter
 * base and the filter callbacks. The data provider loads the current, past and canceled bookings
 * and keeps page and total counters for the past and canceled lists. It also exposes per-booking
 * lookups for location, status and missing information.
 */
package com.briraren.app.ui.presentation.screens.bookings

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.MissingInfoForBooking

object BookingsDef {
    interface IView : Base.IView {
        fun showBookings(allRenterBookings: ArrayList<BookingsAdapterItem>, loggedIn: Boolean)
    }
    interface IPresenter : I3DSPaymentPresenter, JetpackPresenter, BookingsInteraction
    /**
     * The counters are plain mutable properties, so whichever caller loads another page has to
     * update them.
     */
    interface IDataProvider: PaymentDataProvider, Base.IDataProvider {
        fun hasBookingWithId(bookingId: String): Boolean
        fun retrieveCanceledBookings(refreshCache: Boolean)
        fun retrieveCurrentBookings(refreshCache: Boolean)
        fun retrievePastBookings(refreshCache: Boolean)
        fun updateBookingsAfterWarranty(updatedBooking: Booking?)
        val userManager: UserManager
        var warrantyBooking: Booking?
        var pastPage: Int
        var canceledPage: Int
        var totalPastBookings: Int
        var totalCanceledBookings: Int
        val configuration: ConfigurationLoader
        val bookingsRepository: Bookings
        fun getBookingLocation(booking: Booking): BookingLocation
        fun getBookingStatus(booking: Booking): Booking.Status?
        fun getMissingInfoForBooking(booking: Booking): MissingInfoForBooking?
        fun computeFilteredCurrentBookings(): BookingsDataProvider.FilteredCurrentBookings
    }
}
