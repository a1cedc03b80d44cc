/*
 * Handles swipe-to-refresh and toolbar menu clicks for the cards screen, forwarding each to the
 * CardsPresenter taken from the view proxy.
 */
package app.cards

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.briraren.app.ui.presentation.screens.cards.CardsPresenter
import com.briraren.app.ui.presentation.screens.cards.CardsViewProxy
import com.virtuo.customer.R

public class CardsToolbarListener public constructor(
  private val viewProxy: CardsViewProxy,
) : SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {
  public override fun onRefresh() {
    val proxy = viewProxy
    (proxy.getPresenter() as CardsPresenter).loadCards()
  }

  /**
   * Only the close item is consumed, by pressing back on the presenter's activity and returning
   * true, while any other item returns false and is left unhandled.
   */
  public override fun onMenuItemClick(item: MenuItem): Boolean {
    val handled: Boolean
    if (item.itemId == R.id.action_close) {
      val proxy = viewProxy
      (proxy.getPresenter() as CardsPresenter).getActivity().onBackPressed()
      handled = true
    } else {
      handled = false
    }
    return handled
  }
}
