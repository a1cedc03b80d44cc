/*
 * Models each kind of banner the home app bar can show. Subclasses carry only the ids, dates and
 * flags their banner needs. isDismissible is true only for UnpaidInvoice, BookingDeposit,
 * CarIsLate and RefusedAccount. Banners that need no data are singleton objects.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.User
import com.google.android.gms.maps.model.LatLng
import org.joda.time.DateTime

/** The single banner shown in the home app bar; isDismissible items get the critical call-to-action style. */
sealed class HeroItem(val isDismissible: Boolean = false) {

    /**
     * Holds both canExtend and isExtendable as separate flags; they are not derived from each
     * other.
     */
    data class EndOfRental(
        val bookingId: String,
        val locationName: String?,
        val startDate: DateTime,
        val endDate: DateTime,
        val position: LatLng?,
        val canExtend: Boolean,
        val isExtendable: Boolean
    ) : HeroItem() {
        /**
         * Recomputed against the current time on every read, so an item already on screen can
         * switch to expired. It is declared in the class body, so data-class equals and copy
         * ignore it.
         */
        val hasExpired: Boolean
            get() = endDate.isBeforeNow
    }

    data class BookingDetailItem(
        val bookingId: String,
        val locationName: String?,
        val startDate: DateTime,
        val endDate: DateTime,
        val isPending: Boolean
    ) : HeroItem()

    /**
     * Passes true, which makes it one of the four dismissible banners.
     */
    data class UnpaidInvoice(val invoices: List<User.UnpaidInvoice>) : HeroItem(true)

    data class BookingDeposit(val bookingId: String, val title: String?, val subtitle: String?) : HeroItem(true)

    data class CompleteAccount(val partnerName: String?, val isVoucher: Boolean) : HeroItem()

    data class AccountValidationInProgress(val durationSincePending: User.DurationSincePending) : HeroItem()

    data class ParkingRefund(val bookingId: String) : HeroItem()

    data class ManageRental(val bookingId: String) : HeroItem()

    data class CarAvailability(val booking: Booking, val isDelivery: Boolean) : HeroItem()

    data class CarIsLate(val bookingId: String, val showCta: Boolean) : HeroItem(true)

    data class OngoingConvoy(val bookingId: String) : HeroItem()

    data class RateBooking(val bookingId: String) : HeroItem()

    /**
     * From here on, banners are objects: each has a single instance and carries no fields.
     */
    object OnHold : HeroItem()

    object BookingOnHold : HeroItem()

    object RefusedAccount : HeroItem(true)

    object Reopen : HeroItem()

    object DamageReportNotReceived : HeroItem()

    object Signup : HeroItem()
}
