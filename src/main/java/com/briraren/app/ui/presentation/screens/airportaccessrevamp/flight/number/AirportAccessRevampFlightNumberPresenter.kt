/*
 * Presenter for the flight number screen, built on the shared airport access presenter. It adds a
 * bottom bar rule tied to the text field's focus, plus its own back analytics event.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.number

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode

@AnalyticsLoggerAnnotation(tag = "airline company screen")
class AirportAccessRevampFlightNumberPresenter(
    provider: AirportAccessRevampFlightNumberDataProvider,
    view: AirportAccessRevampFlightNumberViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    airportAccessMode: AirportAccessMode?,
) :
    BaseAirportAccessRevampPresenter<AirportAccessRevampFlightNumberDataProvider, AirportAccessRevampFlightNumberDef.IView>(provider, view, lifecycleCoroutineScope, airportAccessMode), AirportAccessRevampFlightNumberDef.IPresenter {

    /**
     * Navigation is shown while the field is focused. Continue is enabled only when the field is
     * unfocused and holds non-blank text. For example, a focused field with text gives disabled,
     * and an unfocused field with only spaces also gives disabled.
     */
    override fun updateBottomBar(isFocused: Boolean) {
        setNavigationVisible(isFocused)

        // Casts to the concrete proxy to reach its binding.
        with((view as AirportAccessRevampFlightNumberViewProxy).binding) {
            this.cta.isEnabled = !isFocused && !flightNumberEdittext.text.isNullOrBlank()
        }
    }

    /**
     * Logs a back event specific to this screen.
     */
    override fun trackBack() {
        val event = AnalyticsEvent("booking_back_flight_number")
        analyticsManager.trackEvent(event)
    }
}
