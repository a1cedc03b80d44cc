package bookingrunnables

import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.presentation.screens.bookingconfirmed.BookingConfirmedPresenter

/** A booking whose vehicle is blocked until its driving licence check: opens that check. */
class PostedBookingRunnable(private val presenter: BookingConfirmedPresenter, private val booking: Booking) : Runnable {
    override fun run() = presenter.onDvlaClicked()
}
