package com.briraren.app.ui.presentation.screens.returninglatemodal

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.Booking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles clicks for the returning-late modal; the type passed in picks the action and cannot
 * change later.
 */
class ReturningLateModalClickListener(
    viewProxy: ReturningLateModalViewProxy,
    type: Int
) : View.OnClickListener {

    private val type = type
    private val viewProxy = viewProxy

    public override fun onClick(view: View) : Unit {
        // 0 closes the modal, any other type extends the booking
        return when(this.type){
            0 -> {
                (this.viewProxy.presenter as ReturningLateModalPresenter).bottomSheet.dismiss()
            }
            else -> {
                val presenter = this.viewProxy.presenter as ReturningLateModalPresenter
                // The event is tracked before the status check, so both booking paths log it.
                presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_extend_from_return_car"))
                val status = presenter.bookingStatus
                val lifecycleScope = presenter.lifecycleCoroutineScope
                // Only STARTED takes the started path; every other status, not just reserved, goes
                // to modifyReservedBooking.
                if (status == Booking.Status.STARTED) {
                    // launch returns at once, so onClick never waits for the modification.
                    // A started booking can only be extended, so the prefilled modification is used.
                    lifecycleScope.launch(Dispatchers.Main) { presenter.modifyBooking(withDefaults = true) }
                } else {
                    lifecycleScope.launch(Dispatchers.Main) { presenter.modifyBooking(withDefaults = false) }
                }
                // Makes the else branch evaluate to Unit, like dismiss().
                Unit
            }
        }
    }
}
