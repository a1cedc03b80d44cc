/*
 * Routes a click to the bookings presenter. Kind 1 opens navigation, while 0 and any other value
 * open the voucher. The clicked view is ignored.
 */
package v5

import android.view.View

import com.briraren.app.ui.presentation.screens.bookings.BookingsPresenter
import com.briraren.app.ui.presentation.screens.bookings.BookingsViewProxy

class BookingsProxyClickListener constructor(val proxy: BookingsViewProxy, val kind: Int)
: View.OnClickListener {

    override fun onClick(v: View?) = when (kind) {
        0 -> {
            (proxy.presenter as BookingsPresenter).openVoucher()
        }
        1 -> {
            (proxy.presenter as BookingsPresenter).openNavigation()
        }
        else -> {
            (proxy.presenter as BookingsPresenter).openVoucher()
        }
    }
}
