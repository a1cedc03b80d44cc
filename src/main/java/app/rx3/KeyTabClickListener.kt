/*
 * Sends a click on a key tab to the key screen's view proxy, using the tab from the captured pager
 * item.
 */
package app.rx3

import android.view.View
import com.briraren.app.ui.presentation.screens.key.KeyPresenter
import com.briraren.app.ui.presentation.screens.key.KeyTabViewHolder
import com.briraren.app.ui.presentation.screens.key.KeyViewProxy

class KeyTabClickListener(
    val holder: KeyTabViewHolder,
    val content: KeyPresenter.ViewPagerItemContent,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // The holder's interaction must be a KeyViewProxy, or the cast throws when the click
            // happens.
            0 -> (holder.interaction as KeyViewProxy).handleTab(content.tab)
            else -> (holder.interaction as KeyViewProxy).handleTab(content.tab)
        }
    }
}
