package accountcallbacks

import com.briraren.app.core.bus.event.CardListUpdatedEvent
import com.briraren.app.core.bus.event.CreditCardUpdatedEvent
import com.briraren.app.ui.presentation.screens.virtuoplus.account.VirtuoPlusAccountPresenter
import io.reactivex.functions.Consumer

/** Bus events of the subscription account screen: a changed card refreshes the subscription shown. */
class BusEventConsumer(private val presenter: VirtuoPlusAccountPresenter, private val provider: Any) : Consumer<Any> {
    override fun accept(event: Any) {
        if (event is CardListUpdatedEvent || event is CreditCardUpdatedEvent) presenter.onRetryClicked(null)
    }
}
