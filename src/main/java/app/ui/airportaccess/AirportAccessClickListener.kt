/*
 * Routes clicks from the buttons of the airport-access flight screen, with one listener class
 * shared by all of them and the `type` given at construction choosing the action. Each click
 * fetches the current presenter from the view proxy and casts it to the type that action needs.
 * The cast throws ClassCastException if the presenter is of another type. Type 0 goes back and
 * type 1 stops the transport. Any other value logs an analytics event and pushes either the
 * airline picker or the flight-number screen.
 */
package app.ui.airportaccess

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.AirportAccessRevampFlightPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.AirportAccessRevampFlightViewProxy
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.company.AirportAccessRevampFlightCompanyFragment
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.number.AirportAccessRevampFlightNumberFragment

/**
 * `type` is fixed per instance: 0, 1 and 2 select their own branches, and every other value,
 * negatives included, opens the flight-number screen.
 */
class AirportAccessClickListener(
    val viewProxy: AirportAccessRevampFlightViewProxy,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            // Navigates back
            0 -> {
                val presenter = viewProxy.getPresenter()
                // Star projections are enough because only `activity` is read, so this branch
                // works for any BasePresenter, not just the flight presenter.
                val basePresenter = presenter as BasePresenter<*, *>
                basePresenter.activity.onBackPressed()
            }

            1 -> {
                val presenter = viewProxy.getPresenter()
                // This cast is looser than the one in the fragment branches, so type 1 also works
                // when the presenter is any airport-access revamp presenter.
                val baseAirportPresenter = presenter as BaseAirportAccessRevampPresenter<*, *>
                baseAirportPresenter.stopTransport()
            }

            // Opens the airline selection screen
            2 -> {
                val presenter = viewProxy.getPresenter()
                val transportPresenter = presenter as AirportAccessRevampFlightPresenter

                // The event is recorded before the fragment is added, so it is logged even if
                // adding the fragment fails.
                transportPresenter.analyticsManager.trackEvent(
                    AnalyticsEvent("booking_select_airline")
                )

                transportPresenter.addFragment(
                    AirportAccessRevampFlightCompanyFragment().apply {
                        // Passing the presenter's current mode under "param_screen_mode" makes the
                        // airline screen open in the same mode as this flight screen.
                        arguments = bundleOf(
                            "param_screen_mode" to transportPresenter.airportAccessMode)
                    },
                    true
                )
            }

            // Opens the flight number screen
            else -> {
                val presenter = viewProxy.getPresenter()
                val transportPresenter = presenter as AirportAccessRevampFlightPresenter

                // This event name differs from the airline branch, so the analytics can tell the
                // two entry points apart.
                transportPresenter.analyticsManager.trackEvent(
                    AnalyticsEvent("booking_select_flight")
                )

                transportPresenter.addFragment(
                    AirportAccessRevampFlightNumberFragment().apply {
                        // This uses the same key and value as the airline branch, so both child
                        // screens receive the mode in the same way.
                        arguments = bundleOf(
                            "param_screen_mode" to transportPresenter.airportAccessMode)
                    },
                    true
                )
            }
        }
    }
}
