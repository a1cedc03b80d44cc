/*
 * Declares the contracts of the booking detail screen (the presenter, the data provider and the
 * view) nested under one interface. The presenter combines the jetpack presenter base with 3DS
 * payment handling and booking detail interactions. It adds error handling, refresh and rendering,
 * and the dialogs and screens it can open. The data provider adds payment data access plus booking
 * lookup, status, date conversion and price formatting, key download, warranty and driver changes,
 * and refresh calls.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import android.content.Context

import android.app.Activity

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.server.Init
import org.joda.time.DateTime
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingMeanOfPayment
import kotlin.jvm.internal.Ref
import com.briraren.app.core.model.BookingAdditionalDriversRequest
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.util.VPreference
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.BookingStageItem

interface BookingDetailDef {

    /**
     * The presenter of the booking detail screen
     */
    interface IPresenter :
        JetpackPresenter,
        I3DSPaymentPresenter, BookingDetailInteraction {
        /**
         * JvmName renames the getters to requireActivity and requireContext for JVM callers. The
         * suppression allows the annotation on these interface members, where it is otherwise
         * reported as inapplicable.
         */
        @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("requireActivity")
        val activity: Activity?
        @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("requireContext")
        val context: Context?
        val analyticsManager: AnalyticsManager
        fun handleError(e: Throwable)
        fun onWarrantyRetryFailure(e: Throwable)
        fun refresh()
        fun renderBooking()
        val searchManager: SearchManager
        fun setNavigationVisible(flag: Boolean)
        fun showCancelDialog()
        fun showClaim(claim: Init.Claim)
        fun showDepositRetry()
        fun dismiss()
        fun showItems(items: List<Booking.DamageReportDocument>?)
        fun showModifyBooking()
    }

    /**
     * The data provider for the booking detail screen
     */
    interface IDataProvider :
        Base.IDataProvider,
        PaymentDataProvider {
        fun getQuestionContextType(): Init.QuestionContextType
        /**
         * Checks by id only and returns a plain boolean rather than the booking itself.
         */
        fun hasBookingWithId(bookingId: String): Boolean
        fun isParkingRefundEligible(booking: Booking): Boolean
        fun retryWarranty(booking: Booking)
        fun updateBookingsAfterCardChange()
        /**
         * Returns nothing; completion is reported only through onComplete.
         */
        fun updateBookings(onComplete: () -> Unit)
        fun getBookingsList(): Bookings
        /**
         * May return null, so callers must handle a booking without a status.
         */
        fun getBookingStatus(booking: Booking): Booking.Status?
        fun toLocalDateTime(dateTime: DateTime, booking: Booking): DateTime
        fun getLocationsProvider(): Locations
        fun getMeanOfPayment(booking: Booking): BookingMeanOfPayment
        fun formatPrice(amount: Int, booking: Booking): String
        /**
         * currentBooking is a mutable holder, so an implementation can replace the caller's
         * booking through its element field.
         */
        fun downloadKey(booking: Booking, currentBooking: Ref.ObjectRef<Booking>)
        fun forceRefresh()
        fun removeDriver(booking: Booking, additionalDrivers: List<BookingAdditionalDriversRequest.AdditionalDriverRequest>)
        fun updateBookingsAfterWarranty()
        val locations: Locations
        val userManager: UserManager
        val bookings: Bookings
        val preferences: VPreference
        val configurationLoader: ConfigurationLoader
    }

    /**
     * The view of the booking detail screen
     */
    interface IView : Base.IView {
        fun status(): Booking.Status?
    }
}
