/*
 * Routes one of the four action blocks on the booking detail screen, chosen once by the index
 * given at construction. Each click recovers the view proxy from the holder's interaction and the
 * presenter from that proxy, then logs an analytics event. The modify branch starts presenter work
 * in its coroutine scope. The other three branches build the next screen and push it with
 * presenter.addFragment.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail


import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.presentation.screens.bookingcancel.BookingCancelFragment
import com.briraren.app.ui.presentation.screens.privevo.PriveVoFragment
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// index: 0 modify booking, 1 start rental, 2 return car, otherwise cancel booking
class BookingDetailClickListener(
    private val holder: BookingDetailRevampViewHolder.MyBookingViewHolder,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {

        when (index) {
            0 -> {

                // Both casts throw ClassCastException if the interaction is not a
                // BookingDetailViewProxy or its presenter is not a BookingDetailPresenter, so this
                // listener only works on holders wired to that proxy.
                val proxy = holder.interaction as BookingDetailViewProxy
                val presenter = proxy.presenter as BookingDetailPresenter
                presenter.analyticsManager.logEvent(AnalyticsEvent("booking_detail_modify_booking"))
                // Only a STARTED booking goes through modifyBookingFlow. Every other status,
                // including a null one, falls to modifyBookingWithDefaults.
                when (presenter.getStatus()) {
                    // Both modify paths are launched on the main dispatcher, so onClick returns
                    // before the modify work finishes.
                    Booking.Status.STARTED -> presenter.coroutineScope.launch(Dispatchers.Main) {
                        presenter.modifyBookingFlow()
                    }
                    else -> presenter.coroutineScope.launch(Dispatchers.Main) {
                        presenter.modifyBookingWithDefaults()
                    }
                }
            }
            1 -> {
                val proxy = holder.interaction as BookingDetailViewProxy
                val presenter = proxy.presenter as BookingDetailPresenter
                presenter.analyticsManager.logEvent(AnalyticsEvent("booking_detail_start_bloc"))
                val booking = presenter.booking
                // The start and return screens receive the whole booking object.
                val newFragment = HowToStartMyRentalFragment.newInstance(booking)
                presenter.addFragment(newFragment, false)
            }
            2 -> {
                val proxy = holder.interaction as BookingDetailViewProxy
                val presenter = proxy.presenter as BookingDetailPresenter
                presenter.analyticsManager.logEvent(AnalyticsEvent("booking_detail_return_car_bloc"))
                val booking = presenter.booking
                val newFragment = PriveVoFragment.newInstance(booking)
                presenter.addFragment(newFragment, false)
            }
            else -> {
                val proxy = holder.interaction as BookingDetailViewProxy
                val presenter = proxy.presenter as BookingDetailPresenter
                presenter.analyticsManager.logEvent(AnalyticsEvent("booking_detail_cancel_booking"))
                val booking = presenter.booking
                // Unlike the start and return branches, the cancel screen is given only the
                // booking id, under the "param_booking_id" argument key.
                val bookingDetailFragment = BookingCancelFragment().apply {
                    arguments = bundleOf("param_booking_id" to booking.id)
                }
                presenter.addFragment(bookingDetailFragment, false)
            }
        }
    }
}
