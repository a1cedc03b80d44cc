/*
 * Presenter for the airline screen. It keeps the call to action in step with the busy state and
 * the form's validity, and logs its own back event. It passes the departure city and airline
 * entered by the user to endAirportAccess of the shared airport access presenter.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.company

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode

@AnalyticsLoggerAnnotation(tag = "flight number screen")
class AirportAccessRevampFlightCompanyPresenter(
    provider: AirportAccessRevampFlightCompanyDataProvider,
    view: AirportAccessRevampFlightCompanyViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    mode: AirportAccessMode?) :
    BaseAirportAccessRevampPresenter<AirportAccessRevampFlightCompanyDataProvider, AirportAccessRevampFlightCompanyDef.IView>(provider, view, lifecycleCoroutineScope, mode),
    AirportAccessRevampFlightCompanyDef.IPresenter {

    override fun updateBottomBar(isBusy: Boolean) {
        setNavigationVisible(isBusy)
        val proxy = view as AirportAccessRevampFlightCompanyViewProxy
        // Both conditions must hold: while busy the button stays disabled even with a valid form,
        // and when idle it follows isFormValid, so a blank field keeps it off. The cast assumes
        // the view is this screen's proxy and throws otherwise.
        proxy.binding.cta.isEnabled = !isBusy && proxy.isFormValid()
    }

    override fun trackBack() {
        // Every back press on this screen logs the same fixed event name.
        analyticsManager.trackEvent(AnalyticsEvent("booking_back_airline_provenance"))
    }

    /** The airline and the city of departure end the airport questions. */
    fun updateFlightInfo(origin: String, flightCompany: String) =
        endAirportAccess(placeOfDeparture = origin, airline = flightCompany)
}
