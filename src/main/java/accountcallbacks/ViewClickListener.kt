package accountcallbacks

import android.view.View
import com.briraren.app.ui.presentation.screens.virtuoplus.account.VirtuoPlusAccountViewProxy

/**
 * Rows of the subscription account screen: 0 changes the payment card, 1 opens the invoices,
 * 2 cancels the subscription, 3 (resubscribe) reloads the subscription.
 */
class ViewClickListener(private val proxy: VirtuoPlusAccountViewProxy, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = proxy.presenter
        when (index) {
            0 -> presenter.updateCreditCard()
            1 -> presenter.onCreditCardClicked()
            2 -> presenter.onCancelSubscriptionClicked()
            else -> presenter.onRetryClicked(null)
        }
    }
}
