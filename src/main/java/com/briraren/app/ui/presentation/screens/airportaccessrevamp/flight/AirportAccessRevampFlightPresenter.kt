/*
 * Flight step presenter: navigation, voucher and payment handling all come from the shared airport
 * access base class, and this class only supplies the event tracked when back is checked. The
 * annotation tags it for analytics logging as the plane screen, and it is built with the flight
 * provider and view proxy types.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode

@AnalyticsLoggerAnnotation(tag = "plane screen")
class AirportAccessRevampFlightPresenter(
    provider: AirportAccessRevampFlightDataProvider,
    view: AirportAccessRevampFlightViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    optAirportAccessMode: AirportAccessMode?,
) : BaseAirportAccessRevampPresenter<AirportAccessRevampFlightDataProvider, AirportAccessRevampFlightViewProxy>(
    provider = provider,
    view = view,
    lifecycleCoroutineScope = lifecycleCoroutineScope,
    optAirportAccessMode = optAirportAccessMode,
), AirportAccessRevampFlightDef.IPresenter {

    /**
     * Fires once per isSyveFenVerifyPictures call, whether or not pending changes are cleared.
     */
    override fun trackBack() {
        // Uses the lazily resolved analytics manager, so this may be the call that first performs
        // the Koin lookup.
        analyticsManager.trackEvent(AnalyticsEvent("booking_back_plane"))
    }
}
