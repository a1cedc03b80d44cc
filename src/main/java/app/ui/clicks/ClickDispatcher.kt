package app.ui.clicks

import android.view.View
import com.briraren.app.ui.presentation.screens.chooselocation.ChooseLocationViewHolder
import com.briraren.app.ui.view.PopinEditText
import com.briraren.app.ui.view.VirtuoCreditCardView

/**
 * Click listener that forwards the clicked view to [handler].
 * Kind 10 passes null instead and does nothing when there is no handler.
 */
class ClickDispatcher(
	@JvmField val handler: ((View?) -> Unit)?,
	@JvmField val kind: Int,
) : View.OnClickListener {

	override fun onClick(v: View?) {
		// Every listed kind except 10, and any unlisted value, forwards the clicked view the same
		// way.
		when (kind) {
			0 -> {
				// A null handler throws NullPointerException here and in every kind but 10.
				handler!!(v)
			}
			1 -> {
				handler!!(v)
			}
			2 -> {
				handler!!(v)
			}
			3 -> {
				handler!!(v)
			}
			4 -> {
				handler!!(v)
			}
			5 -> {
				handler!!(v)
			}
			6 -> {
				handler!!(v)
			}
			7 -> {
				handler!!(v)
			}
			8 -> {
				handler!!(v)
			}
			9 -> {
				handler!!(v)
			}
			10 -> {
				// The clicked view is never passed here.
				handler?.invoke(null)
			}

			else -> {
				handler!!(v)
			}
		}
	}
}
