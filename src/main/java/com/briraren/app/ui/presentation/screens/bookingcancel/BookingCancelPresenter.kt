/*
 * Presenter for the cancel screen. On creation it looks up the booking and picks a cancellation
 * mode by comparing the booking start, minus a limit in hours, with now. That mode sets the
 * subtitle and the warning group; if there is no booking, it goes back. After the view proxy's
 * request succeeds, onCancelSuccess logs analytics, hides navigation, re-enables the button and
 * selects the bookings tab.
 */
package com.briraren.app.ui.presentation.screens.bookingcancel

import com.briraren.app.core.util.injectFromEnvironmentScope
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope

@AnalyticsLoggerAnnotation(tag = "MyBookings Cancel")
class BookingCancelPresenter(provider: BookingCancelDataProvider, view: BookingCancelViewProxy, val lifecycleScope: LifecycleCoroutineScope) : BasePresenter<BookingCancelDef.IDataProvider, BookingCancelDef.IView>(provider, view), BookingCancelDef.IPresenter {

    private val analyticsManager: AnalyticsManager by injectFromEnvironmentScope()

    init {
        provider.apply {
            val booking = bookings.findBooking(bookingId)
            if (booking != null) {
                // The limit is 24 when any option is physical, otherwise the parking's cancel
                // offset, and 3 if the booking or offset is missing. For example, with no physical
                // option and an offset of 48, the limit is 48.
                val limitInHour = bookings.findBooking(bookingId)?.let { current -> if (current.options?.any { extra -> extra.isPhysical } == true) 24 else locations.findParkingById(current.parkingId)?.cancelOffset } ?: 3 // Fallback cancel offset is 3h
                // Example: a booking starts at 18:00 with a 3h limit. At 16:00, 15:00 has passed,
                // so the mode is Late; at 14:00 it is BeforeLimit(3).
                val mode = if (booking.start.minusHours(limitInHour).isBeforeNow()) {
                    CancellationMode.Late
                } else {
                    CancellationMode.BeforeLimit(limitInHour)
                }
                val isLate = mode !is CancellationMode.BeforeLimit
                val subtitle = when (mode) {
                    is CancellationMode.BeforeLimit -> view.context.getString(R.string.booking_cancellation_subtitle, mode.nbHourBeforeLate)
                    else -> view.context.getString(R.string.booking_cancellation_beyond_threshold_comment)
                }
                view.binding.apply {
                    warningGroup.visibility = if (isLate) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    this.subtitle.text = subtitle
                }
            } else {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Called by the view proxy once both the cancel update and the booking list refresh have
     * succeeded.
     */
    fun onCancelSuccess() {
        (dataProvider as BookingCancelDataProvider).apply {
            val booking = bookings.findBooking(bookingId)
            if (booking != null) {
                analyticsManager.trackCancelBooking(booking)
            }
        }
        setNavigationVisible(false)
        (view as BookingCancelViewProxy).binding.confirm.isEnabled = true
        selectBottomCategory(BottomBarable.Category.BOOKINGS)
    }

    override val coroutineScope: CoroutineScope get() = lifecycleScope
}
