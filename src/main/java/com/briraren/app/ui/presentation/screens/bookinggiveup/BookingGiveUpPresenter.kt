/*
 * Builds the give-up screen for one of two modes: cancelling a saved booking, or leaving a booking
 * that is still being made. The view's texts are filled once, at construction. The mode also picks
 * the analytics screen name. confirmGiveUp records a cancellation event when a booking is found,
 * then hides navigation, updates the buttons and switches the bottom bar to bookings. Coroutine
 * work uses the lifecycle scope passed in, which is exposed both as scope and as coroutineScope.
 */
package com.briraren.app.ui.presentation.screens.bookinggiveup

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import org.koin.core.qualifier.qualifier

@AnalyticsLoggerAnnotation
class BookingGiveUpPresenter constructor(
    provider: BookingGiveUpDataProvider,
    view: BookingGiveUpViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    val mode: BookingGiveUpFragment.Mode
) : BasePresenter<BookingGiveUpDef.IDataProvider, BookingGiveUpDef.IView>(provider, view), BookingGiveUpDef.IPresenter,
    AsyncAnalyticsRetriever {
    override val scope: LifecycleCoroutineScope = lifecycleCoroutineScope
    override fun fragmentContainerIdentifier() = Unit
    override fun prepare() = Unit
    override fun analyticsEnabled() = Unit
    /**
     * This is the same object as scope, so analytics work ends with the same lifecycle.
     */
    override val coroutineScope: CoroutineScope get() = scope
    /**
     * Resolved from the Koin environment scope on first use; in this code, only confirmGiveUp in
     * cancel mode triggers that.
     */
    private val analyticsService by lazy {
        getKoin().getOrCreateScope("environmentScope", qualifier("Environment")).get<AnalyticsManager>()
    }

    /**
     * Runs during construction, so the offset reflects whatever the provider holds at that moment;
     * the texts are not refreshed later.
     */
    init {
        val isCancelation = mode == BookingGiveUpFragment.Mode.CANCEL_BOOKING
        // Falls back to 3 when the booking or its parking has no cancel offset
        val cancelOffset = provider.bookings.findBooking(provider.bookingId)
            ?.let { provider.locations.findParkingById(it.parkingId)?.cancelOffset } ?: 3
        view.binding.run {
            if(isCancelation) {
                title.setText(R.string.booking_cancel_title)
                // The same offset fills both format arguments; for example, an offset of 3 is
                // passed as (3, 3).
                body.text = view.context.getString(R.string.booking_cancel_description, cancelOffset, cancelOffset)
                cancelCurrentAction.setText(R.string.booking_cancel_cancel)
                confirmCurrentAction.setText(R.string.booking_cancel_confirm)
            } else {
                title.setText(R.string.leave_booking_title)
                body.setText(R.string.leave_booking_subtitle)
                cancelCurrentAction.setText(R.string.leave_booking_cta_no)
                confirmCurrentAction.setText(R.string.leave_booking_cta_yes)
            }
        }
    }

    override fun getScreenName() = when(mode) {
        BookingGiveUpFragment.Mode.CANCEL_BOOKING -> "MyBookings Cancel"
        BookingGiveUpFragment.Mode.GIVE_UP_IN_PROGRESS -> "Booking Stop Process"
    }

    fun confirmGiveUp() {
        if (mode == BookingGiveUpFragment.Mode.CANCEL_BOOKING) {
            val provider = dataProvider as BookingGiveUpDataProvider
            // If the booking id has no match, the event is skipped, but the navigation steps below
            // still run.
            provider.bookings.findBooking(provider.bookingId)
                ?.let { analyticsService.trackCancelBooking(it) }
        }
        setNavigationVisible(false)
        (view as BookingGiveUpViewProxy).setActionsEnabled(false)
        selectBottomCategory(BottomBarable.Category.BOOKINGS)
    }
}
