/*
 * Presenter for the returning-earlier sheet. On construction it resolves the freshest copy of the
 * booking, asks AsyncBookingSender for its effective status, and enables the action button only
 * for a started booking that is in the list. proceedToSyveFen is the exit point: the connect
 * callbacks call it with true or false, and it adds the confirm or away fragment before closing
 * the sheet.
 */
package com.briraren.app.ui.presentation.screens.returningearliermodal

import kotlinx.coroutines.CoroutineScope

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalaway.SyveFenAwayFragment
import com.briraren.app.ui.presentation.screens.endrentalconfirm.SyveFenConfirmFragment
import org.koin.core.qualifier.named

class ReturningEarlierModalPresenter(
    provider: ReturningEarlierModalDataProvider,
    view: ReturningEarlierModalViewProxy,
    val bottomSheet: BottomSheetDialogFragment,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    booking: Booking?
) : BasePresenter<ReturningEarlierModalDef.IDataProvider, ReturningEarlierModalViewProxy>(
    provider,
    view
), ReturningEarlierModalDef.IPresenter {
    /**
     * Coroutines launched here follow the fragment's lifecycle and are cancelled when that
     * lifecycle is destroyed.
     */
    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope


    val analyticsManager: Lazy<AnalyticsManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    /**
     * Set only when a booking was passed in, so a null argument leaves it unset.
     */
    lateinit var booking: Booking

    init {
        // A null booking is recorded to Crashlytics and the screen backs out instead of setting up
        // the button.
        if (booking == null) {
            CrashlyticsUtil.recordException(Exception("Unable to open with null booking"))
            activity.onBackPressed()
        } else {
            this.booking = booking

            val isInBookingList: (String) -> Boolean = { bookingId ->
                provider.bookings.value
                    .allBookings
                    .any { it.id == bookingId }
            }

            // prefer the up-to-date copy held by Bookings, if any
            val source = provider.bookings
            // Example: if the passed copy is stale but Bookings holds a booking with the same id,
            // the stored copy replaces it and drives the status check below.
            this.booking = source.value.findBooking(booking.id) ?: booking

            // Get effective status from AsyncBookingSender
            val effectiveStatus = provider.asyncBookingSender.value.getEffectiveStatus(this.booking)

            val isInList = isInBookingList(this.booking.id)

            val isStatusStarted = effectiveStatus == Booking.Status.STARTED

            // only a started booking that is in the booking list can be ended early
            view.binding.actionButton.apply {
                // The listener is cleared as well as the button disabled. Example: STARTED and
                // listed enables it; STARTED but absent from the list disables it.
                if (!isStatusStarted || !isInList) {
                    setEnabled(false)
                    setOnClickListener(null)
                } else {
                    setEnabled(true)
                    setOnClickListener(ReturningEarlierModalClickListener(view, 0))
                }
            }
        }
    }

    /**
     * Navigation is hidden before the next fragment is added, and the sheet is dismissed last.
     */
    fun proceedToSyveFen(hasConnected: Boolean) {
        setNavigationVisible(false)

        addFragment(
            if (hasConnected) SyveFenConfirmFragment() else SyveFenAwayFragment(),
            false
        )

        bottomSheet.dismiss()
    }
}
