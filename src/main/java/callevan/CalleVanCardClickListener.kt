/*
 * Handles taps on a voucher payment card screen. Mode 0 logs an analytics event and opens an empty
 * add-card form. Any other mode checks the inline card form and submits the entered card through
 * the presenter.
 */
package callevan

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard.CalleVanCardPresenter
import com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard.CalleVanCardViewProxy
import com.briraren.app.ui.view.VirtuoCreditCardView

class CalleVanCardClickListener(val viewProxy: CalleVanCardViewProxy, val mode: Int) : View.OnClickListener {

    /**
     * This value is private, so callers pass the literal 0 to get add-card mode; every other
     * value, such as 1, selects the submit path.
     */
    private val ADD_CARD = 0

    override fun onClick(v: View) {
        when(mode) {
            ADD_CARD -> onClickForCardAdd()
            else -> onClickForAutorisation()
        }
    }

    private fun onClickForCardAdd() {
        val presenter = viewProxy.getPresenter() as CalleVanCardPresenter
        val analyticsManager: AnalyticsManager = presenter.analyticsManager
        analyticsManager.trackEvent(AnalyticsEvent("Voucher try add payment method", "voucher_add_payment_method"))
        presenter.addFragment(AddCreditCardFragment.newInstanceWithCard(null), false)
    }

    private fun onClickForAutorisation() {
        val binding = viewProxy.binding
        // Nothing happens when the form is invalid or getCreditCard returns null;
        // submitNewCreditCard runs only when both checks pass.
        if (VirtuoCreditCardView.isFormValid(binding.newCreditCardView)) {
            binding.newCreditCardView.getCreditCard()?.let { newCreditCard ->
                (viewProxy.getPresenter() as CalleVanCardPresenter).submitNewCreditCard(newCreditCard, binding.newCreditCardView.getCardName())
            }
        }
    }
}
