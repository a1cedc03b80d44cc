/*
 * Turns a tap in the credit card list into one of two actions picked by `type`. With type 0 it
 * asks the screen's presenter to add the screen made by
 * `AddCreditCardFragment.newInstanceForBooking(false)`. With any other type it selects Google Pay
 * and leaves the screen. Both paths reach the presenter by casting the interaction interface to
 * `ListCreditCardsViewProxy`, so any other implementation throws `ClassCastException` on click.
 */
package app.creditcards

import android.view.View
import com.briraren.app.core.bus.event.SelectAPMEvent
import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardInteractionInterface
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsDataProvider
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsPresenter
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsViewProxy

class CreditCardClickListener(
    private val interactionInterface: ListCreditCardInteractionInterface,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val presenter = (interactionInterface as ListCreditCardsViewProxy).presenter as ListCreditCardsPresenter
                presenter.addFragment(
                    AddCreditCardFragment.newInstanceForBooking(false),
                    false
                )
            }
            else -> {
                ((interactionInterface as ListCreditCardsViewProxy).presenter as ListCreditCardsPresenter).run {
                    (dataProvider as ListCreditCardsDataProvider).searchManager.isGooglePaySelected = true
                    rxBus.subject.onNext(SelectAPMEvent(OtherPaymentMethod.GooglePay))
                    activity.onBackPressed()
                }
            }
        }
    }
}
