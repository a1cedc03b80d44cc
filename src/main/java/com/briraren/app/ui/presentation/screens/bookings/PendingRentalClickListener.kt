/*
 * Handles clicks on a pending rental row, choosing what to do from the action code. Codes 0 and 1
 * run identical branches: they track "rentals_continue search" and open the booking flow for the
 * rental's booking. Any other code shows loading, tracks "rentals_drop_search" and asks the data
 * provider to delete the pending booking by id. Every branch casts the holder's interaction to
 * BookingsViewProxy and its presenter to BookingsPresenter, so a holder wired with any other
 * interaction throws ClassCastException.
 */
package com.briraren.app.ui.presentation.screens.bookings

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment

class PendingRentalClickListener(private val holder: BookingsViewHolder.PendingRentalViewHolder, private val rental: BookingsAdapterItem.PendingRental, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Continue the pending search
                val presenter = (holder.interaction as BookingsViewProxy).presenter as BookingsPresenter
                presenter.analyticsManager.trackEvent(AnalyticsEvent("rentals_continue search"))
                presenter.addFragment(MakeBookingContainerFragment.newBookingInstance(rental.booking, null), false)
            }
            1 -> {
                // Continue the pending search
                val presenter = (holder.interaction as BookingsViewProxy).presenter as BookingsPresenter
                presenter.analyticsManager.trackEvent(AnalyticsEvent("rentals_continue search"))
                presenter.addFragment(MakeBookingContainerFragment.newBookingInstance(rental.booking, null), false)
            }
            else -> {
                // Drop the pending search
                val bookingId = rental.booking.id
                val presenter = (holder.interaction as BookingsViewProxy).presenter as BookingsPresenter
                // Loading is switched on before the delete request is issued.
                presenter.showLoading(true)
                presenter.analyticsManager.trackEvent(AnalyticsEvent("rentals_drop_search"))
                (presenter.dataProvider as BookingsDataProvider).deletePending(bookingId)
            }
        }
    }
}
