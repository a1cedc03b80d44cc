/*
 * A click listener for the booking-update screen that casts the presenter's data provider to
 * UpdateBookingDataProvider and runs a search with the presenter's current booking. Both kind
 * values reach that same search call.
 */
package app.booking.ui

import android.view.View
import com.briraren.app.ui.presentation.screens.bookingmodification.legacy.UpdateBookingDataProvider
import com.briraren.app.ui.presentation.screens.bookingmodification.legacy.UpdateBookingPresenter

class BookingUpdateClickListener(
    val presenter: UpdateBookingPresenter,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The cast throws ClassCastException when dataProvider is any other type.
        when (kind) {
            0 -> run {
                (presenter.dataProvider as UpdateBookingDataProvider).search(presenter.getBooking())
            }
            else -> run {
                (presenter.dataProvider as UpdateBookingDataProvider).search(presenter.getBooking())
            }
        }
    }

    companion object {
        /**
         * Dissmiss builds kind 0 and Reload builds kind 1.
         */
        fun Dissmiss(presenter: UpdateBookingPresenter) = BookingUpdateClickListener(presenter, 0)
        fun Reload(presenter: UpdateBookingPresenter) = BookingUpdateClickListener(presenter, 1)
    }
}
