/*
 * Listens on the PriveVo screen's toolbar and map. The close menu item clears the presenter's
 * isNative flag and then goes back. A tap on the map tracks an event and adds a
 * DropOffZoneMapFragment for the current booking.
 */
package privevo

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.dropoffzonemap.DropOffZoneMapFragment
import com.briraren.app.ui.presentation.screens.privevo.PriveVoPresenter
import com.briraren.app.ui.presentation.screens.privevo.PriveVoViewProxy
import com.virtuo.customer.R

internal class PriveVoMapClickListener(
    private val viewProxy: PriveVoViewProxy
) : Toolbar.OnMenuItemClickListener,
    GoogleMap.OnMapClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val viewProxy = viewProxy
        when (item.itemId) {
            R.id.action_close -> {
                val presenter = viewProxy.presenter as PriveVoPresenter
                // The flag is cleared before onBackPressed, so it is already false while the back
                // navigation runs.
                presenter.isNative = false
                presenter.activity.onBackPressed()
                return true
            }
        }
        // Any other menu item returns false, which reports the click as not handled by this
        // listener.
        return false
    }

    override fun onMapClick(latLng: LatLng) {
        val viewProxy = viewProxy
        val presenter = viewProxy.presenter as PriveVoPresenter
        presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_show_drop_off_zone"))
        val fragment = DropOffZoneMapFragment()
        // Only the booking id is passed, under the param_booking_id key, so the fragment receives
        // the id rather than the whole booking.
        fragment.arguments = bundleOf("param_booking_id" to presenter.booking.id)
        presenter.addFragment(fragment, false)
    }
}
