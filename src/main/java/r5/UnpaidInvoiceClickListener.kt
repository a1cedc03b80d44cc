package r5

import android.view.View
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailRevampViewHolder

// Click listener for the unpaid invoice block; [action] selects the handler.
class UnpaidInvoiceClickListener(val holder: BookingDetailRevampViewHolder.UnpaidInvoiceViewHolder, val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		// Action 0 retries the deposit, and any other value closes the modal.
		when(action) {
			0 -> holder.interaction.retryPaymentDeposit()
			else -> holder.interaction.closeModal()
		}
	}
}
