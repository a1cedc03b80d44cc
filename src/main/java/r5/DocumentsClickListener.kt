package r5

import android.view.View
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailRevampViewHolder

// Click listener for the documents block; [action] selects the handler.
class DocumentsClickListener(val holder: BookingDetailRevampViewHolder.DocumentsViewHolder, val item: BookingDetailAdapterItem.DocumentsBlockItem, val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		// Action 0 shows the item list, action 1 opens the contract, and any other value opens the
		// receipt.
		when(action) {
			0 -> holder.interaction.showItems(item.items)
			1 -> holder.interaction.showLegalDocument(item.contract)
			else -> holder.interaction.showLegalDocument(item.receipt)
		}
	}
}
