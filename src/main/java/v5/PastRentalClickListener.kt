/*
 * Handles clicks on past or cancelled rental rows. Kinds 0 and 1 forward the booking to the view
 * proxy. Any other kind starts invoice payment through the presenter: it first logs a
 * "rentals_pay_invoice" event, then picks a screen by how many invoices are unpaid.
 */
package v5

import android.view.View

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.ui.presentation.screens.bookings.BookingsAdapterItem
import com.briraren.app.ui.presentation.screens.bookings.BookingsPresenter
import com.briraren.app.ui.presentation.screens.bookings.BookingsViewHolder
import com.briraren.app.ui.presentation.screens.bookings.BookingsViewProxy
import com.briraren.app.ui.presentation.screens.invoices.InvoicesFragment
import com.briraren.app.ui.presentation.screens.selectpayment.SelectPaymentFragment

class PastRentalClickListener constructor(val holder: BookingsViewHolder.PastAndCanceledRentalViewHolder, val rental: BookingsAdapterItem.PastAndCanceledRental, val kind: Int)
: View.OnClickListener {

    override fun onClick(v: View?) = when (kind) {
        0 -> {
            (holder.interaction as BookingsViewProxy).onBookingClicked(rental.booking)
        }
        1 -> {
            (holder.interaction as BookingsViewProxy).onBookingClicked(rental.booking)
        }
        else -> {
            (holder.interaction as BookingsViewProxy)
                .let { viewProxy: BookingsViewProxy ->
                    (viewProxy.presenter as BookingsPresenter).let { presenter: BookingsPresenter ->
                        presenter.analyticsManager.trackEvent(AnalyticsEvent("rentals_pay_invoice"))

                        // Two or more unpaid invoices open the invoice list with both flags true,
                        // while one or zero go straight to payment. For example, 3 unpaid shows
                        // the list and 1 unpaid shows the payment screen.
                        if (BookingUtil.countUnpaidInvoices(rental.booking) > 1) {
                            presenter.addFragment(InvoicesFragment.newInstance(rental.booking, true, true), false)
                        } else {
                            // The reference is null when getUnpaidInvoice finds nothing.
                            presenter.addFragment(SelectPaymentFragment.newInstance(rental.booking, BookingUtil.getUnpaidInvoice(rental.booking)?.reference), false)
                        }
                    }
                }
        }
    }
}
