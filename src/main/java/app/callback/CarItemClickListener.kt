/*
 * Routes a car row click to the holder's interaction: kind 0 passes the item's result, and any
 * other kind passes the item and its position.
 */
package app.callback

import android.view.View
import com.briraren.app.ui.presentation.screens.carresults.CarResultAdapterItem
import com.briraren.app.ui.presentation.screens.carresults.CarResultViewHolder

class CarItemClickListener(
	@JvmField val holder: CarResultViewHolder.CarItemViewHolder,
	@JvmField val item: CarResultAdapterItem.CarResultItem,
	@JvmField val kind: Int,
) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (kind) {
			0 -> {
				holder.interaction.onResultClicked(item.result)
			}
			else -> {
				// The position is read at click time, not when the row was bound.
				holder.interaction.onItemClicked(item, holder.absoluteAdapterPosition)
			}
		}
	}
}
