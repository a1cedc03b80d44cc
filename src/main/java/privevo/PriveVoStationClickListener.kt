/*
 * Handles the clicks of the station view holder with the same three branches as the delivery
 * listener, selected by the action code fixed at construction. The presenter is reached through
 * the holder's interaction cast to PriveVoViewProxy, and each branch begins with an analytics
 * event. Action 0 opens directions to the booking's location, action 1 shows the returning-earlier
 * modal, and any other code shows the returning-late modal.
 */
package privevo

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.openInMaps
import com.briraren.app.ui.presentation.screens.privevo.PriveVoDataProvider
import com.briraren.app.ui.presentation.screens.privevo.PriveVoPresenter
import com.briraren.app.ui.presentation.screens.privevo.PriveVoViewHolder
import com.briraren.app.ui.presentation.screens.privevo.PriveVoViewProxy
import com.briraren.app.ui.presentation.screens.returningearliermodal.ReturningEarlierModalFragment
import com.briraren.app.ui.presentation.screens.returninglatemodal.ReturningLateModalFragment

internal class PriveVoStationClickListener(
    private val holder: PriveVoViewHolder.StationViewHolder,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val holder = holder
        when (action) {
            0 -> {
                val presenter =
                    (holder.interaction as PriveVoViewProxy).presenter as PriveVoPresenter
                presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_return_car_direction"))

                val booking = presenter.booking
                // The location comes from matching the booking against the data provider's
                // locations list. Its subtype picks the extra event below, and its parking access,
                // if any, picks the map target.
                val location = BookingUtil.getBookingLocation(
                    booking,
                    (presenter.dataProvider as PriveVoDataProvider).locations
                )
                // A null parking or a null or empty access list gives a null access.
                val access = (location as? BookingLocation.Station)?.parking?.motorizedAccess?.firstOrNull()
                // A Station logs the start direction event and a Delivery logs the car position
                // event. Any other subtype adds no second event but still opens maps.
                if (location is BookingLocation.Station) {
                    presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_start_direction"))
                } else if (location is BookingLocation.Delivery) {
                    presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_start_car_position"))
                }
                // prefer the parking access point over the location itself
                presenter.openInMaps(
                    if (access != null) access.toLatLng() else location.latLng!!,
                    access?.address ?: location.addressSummary ?: ""
                )
            }
            1 -> {
                val presenter =
                    (holder.interaction as PriveVoViewProxy).presenter as PriveVoPresenter
                presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_earlier_from_return_car"))
                (presenter.activity as? AppCompatActivity)?.supportFragmentManager?.let {
                    val fragment = ReturningEarlierModalFragment()
                    fragment.arguments = bundleOf("param_booking" to presenter.booking)
                    fragment.show(it, "RETURNING_EARLIER_MODAL")
                }
            }
            else -> {
                val presenter =
                    (holder.interaction as PriveVoViewProxy).presenter as PriveVoPresenter
                presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_late_from_return_car"))
                (presenter.activity as? AppCompatActivity)?.supportFragmentManager?.let {
                    val fragment = ReturningLateModalFragment()
                    // The whole booking goes into the arguments under param_booking, and the tag
                    // given to show names the dialog inside the fragment manager.
                    fragment.arguments = bundleOf("param_booking" to presenter.booking)
                    fragment.show(it, "RETURNING_LATE_MODAL")
                }
            }
        }
    }
}
