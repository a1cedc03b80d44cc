/*
 * Handles the unpaid invoice block's clicks: action 0 asks the booking-detail presenter to retry
 * the deposit, and any other code dismisses it, with no analytics event in either case.
 */
package r5

import android.view.View
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailRevampViewHolder
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailViewProxy

// Click listener for the unpaid invoice block; [action] selects the handler.
class UnpaidInvoiceClickListener(val holder: BookingDetailRevampViewHolder.UnpaidInvoiceViewHolder, val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when(action) {
			0 -> (holder.interaction as BookingDetailViewProxy).presenter.showDepositRetry()
			else -> (holder.interaction as BookingDetailViewProxy).presenter.dismiss()
		}
	}
}
