/*
 * Handles clicks on the airport access means screen, with kind selecting the action and
 * proxy.presenter cast to the presenter type that action needs. Kind 0 goes back through the host
 * activity, and kind 1 stops the transport. The other kinds record an analytics event and then
 * pass a transport choice to the presenter.
 */
package app.ui.airportaccess2

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansViewProxy

class AirportAccessClickListener(val proxy: AirportAccessRevampMeansViewProxy, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // activity!! throws if the presenter has no activity.
            0 -> (proxy.presenter as BasePresenter<*, *>).activity!!.onBackPressed()
            1 -> (proxy.presenter as BaseAirportAccessRevampPresenter<*, *>).stopTransport()
            2 -> {
                val presenter = (proxy.presenter as AirportAccessRevampMeansPresenter)
                // The event is tracked first, so it is logged even if onAccessTypeSelected throws.
                presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_plane_transport"))
                presenter.onAccessTypeSelected(SearchManager.AirportAccessType.PLANE)
            }
            3 -> {
                val presenter = (proxy.presenter as AirportAccessRevampMeansPresenter)
                presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_train_transport"))
                presenter.onAccessTypeSelected(SearchManager.AirportAccessType.TRAIN)
            }
            else -> {
                val presenter = (proxy.presenter as AirportAccessRevampMeansPresenter)
                presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_own_way_transport"))
                presenter.onAccessTypeSelected(SearchManager.AirportAccessType.OTHER)
            }
        }
    }
}
