/*
 * Handles the clicks on the airport-access flight-company form, by index. Index 0 sends a back
 * press to the activity and 1 lets the presenter close. Any other index validates the form, then
 * reads the airline and origin, hides the keyboard, logs analytics and hands both values to the
 * presenter.
 */
package ui.listeners

import com.briraren.app.ui.presentation.presenter.BasePresenter

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.company.AirportAccessRevampFlightCompanyPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.company.AirportAccessRevampFlightCompanyViewProxy

class AirportAccessRevampFlightCompanyClickListener(val viewProxy: AirportAccessRevampFlightCompanyViewProxy, val index: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // index tells which button of the screen this listener is bound to
        when (index) {
            // The presenter is cast to BasePresenter to reach its activity; this cast throws for
            // other presenter types.
            0 -> (viewProxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
            1 -> viewProxy.presenter.onCloseClicked()
            else -> {
                // When isFormValid returns false the click does nothing: no analytics, no update.
                if (viewProxy.isFormValid()) {
                    val binding = viewProxy.binding
                    // Null text becomes an empty string, so updateFlightInfo always gets non-null
                    // values.
                    val flightCompany = binding.flightCompanyEdittext.text?.toString() ?: ""
                    val origin = binding.flightOriginEdittext.text?.toString() ?: ""
                    val presenter = viewProxy.presenter as AirportAccessRevampFlightCompanyPresenter
                    AndroidUtil.hideKeyboard(presenter.activity)
                    presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_confirm_airline_provenance"))
                    presenter.updateFlightInfo(origin = origin, flightCompany = flightCompany)
                }
            }
        }
    }
}
