/*
 * Routes a payment-info click to the booking-detail presenter. Action 0 opens the card change
 * confirmation, and any other code opens the receipt detail. Each branch first tracks its own
 * analytics event.
 */
package r5

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailPresenter
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailRevampViewHolder
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailViewProxy
import com.briraren.app.ui.presentation.screens.confirmcardchange.ConfirmCardChangeFragment
import com.briraren.app.ui.presentation.screens.receiptdetail.ReceiptDetailFragment

// Click listener for the payment info block; [action] selects the handler.
class PaymentInfoClickListener(val holder: BookingDetailRevampViewHolder.PaymentInfoViewHolder, val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when(action) {
			// Both branches cast the interaction to the booking-detail view proxy and its
			// presenter, so any other interaction type fails the cast on click.
			0 -> ((holder.interaction as BookingDetailViewProxy).presenter as BookingDetailPresenter).run {
				analyticsManager.trackEvent(
						AnalyticsEvent(
								"booking_detail_change_payment"
						)
				)
				addFragment(ConfirmCardChangeFragment(), false)
			}
			else -> ((holder.interaction as BookingDetailViewProxy).presenter as BookingDetailPresenter).run {
				analyticsManager.trackEvent(
						AnalyticsEvent(
								"booking_detail_receipt_detail"
						)
				)
				// The presenter's booking goes to the receipt screen in its arguments under the
				// key param_booking.
				addFragment(ReceiptDetailFragment().apply {
					arguments = bundleOf(
							"param_booking" to booking
					)
				}, false)
			}
		}
	}
}
