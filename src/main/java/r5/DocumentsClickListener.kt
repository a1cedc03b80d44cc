package r5

import android.view.View
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailRevampViewHolder
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailViewProxy
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailViewInteraction

// Click listener for the documents block; [action] selects the handler.
class DocumentsClickListener(val holder: BookingDetailRevampViewHolder.DocumentsViewHolder, val item: BookingDetailAdapterItem.DocumentsBlockItem, val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		// Action 0 shows the damage reports, action 1 the contracts, and any other value opens the
		// receipt.
		when(action) {
			0 -> (holder.interaction as BookingDetailViewProxy).presenter.showItems(item.accidentReportDocument)
			1 -> holder.interaction.onContractsClick()
			else -> (holder.interaction as BookingDetailViewInteraction).onSeeReceiptClick()
		}
	}
}
