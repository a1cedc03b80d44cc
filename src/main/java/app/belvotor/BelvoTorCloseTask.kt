/*
 * Closes the screen through the presenter's activity, then publishes a BelvoTorSelectionEvent on
 * the presenter's rx bus carrying either the presenter's belvoTor id (mode 0) or null (any other
 * mode).
 */
package app.belvotor

import com.briraren.app.core.bus.event.BelvoTorSelectionEvent
import com.briraren.app.ui.presentation.screens.belvotor.BelvoTorPresenter

class BelvoTorCloseTask(
    private val presenter: BelvoTorPresenter,
    private val mode: Int
) : Runnable {
    override fun run() {
        when(mode) {
            0 -> {
                // With no activity the back press is skipped, but the event on the next line is
                // still sent.
                this.presenter.activity?.onBackPressed()
                this.presenter.rxBus.subject.onNext(BelvoTorSelectionEvent(this.presenter.belvoTor.id))
            }
            else -> {
                this.presenter.activity?.onBackPressed()
                this.presenter.rxBus.subject.onNext(BelvoTorSelectionEvent(null))
            }
        }
    }
}
