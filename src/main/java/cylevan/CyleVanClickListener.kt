/*
 * Routes a click on the airport access screen to one of three presenter actions, chosen by the
 * action code given at construction: going back, stopping the transport, or confirming the
 * selected terminal to end the airport access flow.
 */
package cylevan

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampPresenter.Companion.endAirportAccess
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.other.AirportAccessRevampOtherPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.other.AirportAccessRevampOtherViewProxy

class CyleVanClickListener(
    private val viewProxy: AirportAccessRevampOtherViewProxy,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val viewProxy = viewProxy
        // Codes 0 and 1 have their own branches, and every other code falls through to the
        // terminal confirmation branch.
        when (action) {
            0 -> {
                (viewProxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
            }
            1 -> {
                (viewProxy.presenter as BaseAirportAccessRevampPresenter<*, *>).stopTransport()
            }
            else -> {
                val presenter = viewProxy.presenter as AirportAccessRevampOtherPresenter
                // A null selectedTerminal is passed on as an empty string, so endAirportAccess
                // always receives a non-null terminal.
                val terminalNumber = viewProxy.selectedTerminal ?: ""
                presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_confirm_terminal"))
                presenter.endAirportAccess(terminal = terminalNumber)
            }
        }
    }
}
