/*
 * Runs a deferred presenter action for confirm booking. Index 0 clears search results and switches
 * the bottom bar to MAKE_RESERVATION; any other index submits payment.
 */
package ui.callbacks

import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingPresenter

class ConfirmBookingRunnable(private val presenter: ConfirmBookingPresenter, private val index: Int) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                presenter.searchManager.clearResult()
                presenter.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
            }
            else -> presenter.submitPayment()
        }
    }
}
