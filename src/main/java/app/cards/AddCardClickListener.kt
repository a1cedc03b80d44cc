/*
 * Opens the add-card screen on click by taking the CardsPresenter from the view proxy and adding
 * an AddCreditCardFragment built with a null card.
 */
package app.cards

import android.view.View
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.app.ui.presentation.screens.cards.CardsPresenter
import com.briraren.app.ui.presentation.screens.cards.CardsViewProxy

public class AddCardClickListener public constructor(
  private val viewProxy: CardsViewProxy,
) : View.OnClickListener {
  public override fun onClick(view: View) {
    val proxy = viewProxy
    (proxy.getPresenter() as CardsPresenter).addFragment(AddCreditCardFragment.newInstanceWithCard(null), false)
  }
}
