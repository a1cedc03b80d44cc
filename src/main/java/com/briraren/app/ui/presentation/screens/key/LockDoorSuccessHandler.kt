/*
 * Runs after a successful lock. It hides the loader, then does nothing more unless a booking is
 * loaded. With a booking it runs three separate checks in order: the upsell notification for a
 * started booking, the SyveFenModalFragment when BookingUtil says to auto return, and starting
 * SyveFenService near the booking end.
 */
package com.briraren.app.ui.presentation.screens.key

import android.content.Intent
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.service.SyveFenService
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalmodal.SyveFenModalFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * When the door is successfully locked, we hide the loader, check the upsell notification of a started
 * booking, show the end rental modal if needed and start the end rental service.
 */
internal class LockDoorSuccessHandler(
    private val provider: KeyDataProvider,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        (provider.presenter as KeyPresenter).hideLoader()
        val booking = provider.booking
        if (booking != null) {
            if (provider.bookingStatus == Booking.Status.STARTED) {
                // This re-reads provider.booking, and the lambda parameter shadows the outer
                // booking. Bookings pending return get no upsell handling.
                provider.booking?.takeIf { booking -> !booking.isPendingReturn }?.also {
                    // A missing or zero stored value for this booking id launches checkUpsellNotif
                    // on Main. Any nonzero value schedules the notification instead.
                    if (provider.preferences.value.sharedPreferences.getInt("__booking_max_distance_${it.bookingId}",
                            0) == 0
                    ) {
                        (provider.presenter as KeyPresenter).scope.launch(Dispatchers.Main) {
                            with(provider) {
                                checkUpsellNotif(it.bookingId)
                            }
                        }
                    } else {
                        provider.scheduleUpsellNotification()
                    }
                }
            }

            // Independent of the status check above, so it applies to a booking in any status.
            if (BookingUtil.shouldAutoReturn(provider.bookings.value, provider.asyncBookingSender.value, booking)) {
                (provider.presenter as KeyPresenter).run {
                    SyveFenModalFragment().show(
                            (activity as ContainerActivity).supportFragmentManager,
                            "END RENTAL")
                }
            }

            // True when the booking ends within two hours or has already ended. For example, with
            // the time now 10:00 and the end at 11:30 local, 12:00 is after 11:30, so the service
            // starts.
            if (DateTime().plusHours(2)
                            .isAfter(booking.endDate.withZone(DateTimeZone.getDefault()))
            ) {
                (provider.presenter as BasePresenter<*, *>).run {
                    context.startService(Intent(context, SyveFenService::class.java))
                }
            }
        }
    }
}
