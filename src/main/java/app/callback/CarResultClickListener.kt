/*
 * Handles two kinds of target: kind 0 dismisses a Dialog, and any other kind asks the
 * no-cars-found holder's interaction to refresh.
 */
package app.callback

import android.app.Dialog
import android.view.View
import com.briraren.app.ui.presentation.screens.carresults.CarResultViewHolder

class CarResultClickListener(
	@JvmField val target: Any,
	@JvmField val kind: Int,
) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (kind) {
			0 -> {
				// The target must match its kind, or this cast throws ClassCastException.
				val dialog = target as Dialog
				dialog.dismiss()
			}
			else -> {
				val holder = target as CarResultViewHolder.NoCarsFoundViewHolder
				holder.interaction.refresh()
			}
		}
	}
}
