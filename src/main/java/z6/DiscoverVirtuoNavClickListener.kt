/*
 * Handles the pager navigation buttons. Action 3 calls the activity's onBackPressed, and any other
 * value calls arrowScroll toward the right on the binding's view pager.
 */
package z6

import android.view.View
import com.briraren.app.ui.presentation.screens.discovervirtuo.DiscoverVirtuoPresenter
import com.briraren.app.ui.presentation.screens.discovervirtuo.DiscoverVirtuoViewProxy

class DiscoverVirtuoNavClickListener(
    val viewProxy: DiscoverVirtuoViewProxy,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if(action == 3) {
            (viewProxy.presenter as DiscoverVirtuoPresenter).activity.onBackPressed()
        } else {
            viewProxy.binding.viewpager.arrowScroll(View.FOCUS_RIGHT)
        }
    }
}
