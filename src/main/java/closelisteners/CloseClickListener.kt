package closelisteners

import android.view.View
import com.briraren.app.ui.presentation.screens.cancelpendingbooking.CancelPendingBookingDef
import com.briraren.app.ui.presentation.screens.cancelpendingbooking.CancelPendingBookingViewProxy
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * The action button of the cancellation screens: on the pending-booking screen it cancels the
 * booking; on the voucher error screen it closes the screen.
 */
class CloseClickListener(private val proxy: BaseViewProxy<*>) : View.OnClickListener {
    override fun onClick(view: View) {
        if (proxy is CancelPendingBookingViewProxy) {
            (proxy.presenter as CancelPendingBookingDef.IPresenter).onCancelClicked()
        } else {
            menu.pressBack(proxy)
        }
    }
}
