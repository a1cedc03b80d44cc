package clicklisteners

import android.view.View
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.bookingconfirmed.BookingConfirmedViewProxy
import com.briraren.app.ui.presentation.screens.keyconnectivity.timer.KeyConnectivityTimerPresenter
import com.briraren.app.ui.presentation.screens.virtuoplus.cancelsubscription.VirtuoPlusCancelSubscriptionDef
import com.briraren.app.ui.presentation.screens.virtuoplus.cancelsubscription.VirtuoPlusCancelSubscriptionViewProxy
import com.briraren.presentation.viewproxy.BaseViewProxy

/** The confirm button of the subscription cancellation screen: cancels the subscription. */
class ClickListener(private val proxy: VirtuoPlusCancelSubscriptionViewProxy) : View.OnClickListener {
    override fun onClick(view: View) {
        ((proxy.presenter as BasePresenter<*, *>).dataProvider as VirtuoPlusCancelSubscriptionDef.IDataProvider).cancelSubscription()
    }
}

/** The status chip of the booking confirmation: closes the screen. */
class CloseClickListener(private val proxy: BookingConfirmedViewProxy) : View.OnClickListener {
    override fun onClick(view: View) = menu.pressBack(proxy)
}

/**
 * The continue button of a screen's popup: on the key-connectivity timer (index 0) it opens the
 * help contacts; elsewhere it closes the screen.
 */
class ShowPopupClickListener(private val proxy: BaseViewProxy<*>, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = proxy.presenter
        if (presenter is KeyConnectivityTimerPresenter) presenter.showContactCountryScreen() else menu.pressBack(proxy)
    }
}
