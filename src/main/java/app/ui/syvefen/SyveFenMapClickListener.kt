/*
 * Forwards a click to the view proxy's presenter as a SyveFenMapPresenter: kind 0 swaps in a new
 * complete-delivery-address fragment, and every other kind opens the note editor.
 */
package app.ui.syvefen

import android.view.View
import com.briraren.app.ui.presentation.screens.endrentalcompletedeliveryaddress.SyveFenCompleteDeliveryAddressFragment
import com.briraren.app.ui.presentation.screens.endrentalmap.SyveFenMapPresenter
import com.briraren.app.ui.presentation.screens.endrentalmap.SyveFenMapViewProxy

class SyveFenMapClickListener(
	@JvmField val viewProxy: SyveFenMapViewProxy,
	@JvmField val kind: Int,
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (kind) {
			// Each click builds a fresh fragment, and the cast throws ClassCastException if the
			// presenter is of another type.
			0 -> (viewProxy.presenter as SyveFenMapPresenter).replaceFragment(
				SyveFenCompleteDeliveryAddressFragment(),
				removeParentFromBackStack = false,
				addToBackStack = false
			)
			1 -> (viewProxy.presenter as SyveFenMapPresenter).openNoteEditor()
			else -> (viewProxy.presenter as SyveFenMapPresenter).openNoteEditor()
		}
	}
}
