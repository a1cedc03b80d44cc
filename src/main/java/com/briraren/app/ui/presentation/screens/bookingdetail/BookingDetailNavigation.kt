/*
 * Builds the booking detail screens. One function shows a modal confirming a booking through the
 * container activity's fragment manager. The other creates a booking detail fragment whose
 * arguments carry the booking and a flag to retry the deposit.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import android.app.Activity
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.bookingconfirmedmodal.BookingConfirmedModalFragment

object BookingDetailNavigation {

    @JvmStatic
    fun showConfirmedBookingModal(activity: Activity?, booking: Booking?) {
        // A null activity, or one that is not a ContainerActivity, makes the call return without
        // showing anything.
        val containerActivity =
            activity as? ContainerActivity ?: return
        BookingConfirmedModalFragment().apply {
            arguments = bundleOf(
                "param_booking_id" to booking?.id
            )
        }.show(containerActivity.supportFragmentManager, "CONFIRMED BOOKING")
    }

    @JvmStatic
    fun newInstance(booking: Booking?, retryPaymentDeposit: Boolean) = BookingDetailFragment().apply {
        // bundleOf throws for value types it cannot store, so Booking must be one it accepts; a
        // null booking is stored as null.
        arguments = bundleOf(
            "param_booking" to booking,
            "param_should_retry_deposit" to retryPaymentDeposit
        )
    }
}
