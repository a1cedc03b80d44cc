/*
 * One click listener serves several controls of the FennoVik station screen, chosen by caseIndex.
 * Case 0 looks up the parking whose id the presenter's mode carries and logs two analytics events.
 * In booking flow it then returns and publishes a SelectedStationEvent. In booking modification it
 * updates the booking-modification state and opens the modification screen. Deeplink mode only
 * logs. Case 1 and every other index filter the map markers between pedestrian and non-pedestrian
 * access points, which requires each marker's tag to be a ParkingAccess.
 */
package app.fennovik

import android.view.View
import androidx.core.os.bundleOf
import com.google.android.gms.maps.model.Marker
import com.briraren.app.core.bus.event.ModifyBookingEvent
import com.briraren.app.core.bus.event.SelectedStationEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.ParkingAccess
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.screens.bookingmodification.BookingModificationNavigation
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikDataProvider
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikMode
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikPresenter
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikViewProxy

class FennoVikClickListener(
   val viewProxy: FennoVikViewProxy,
   val caseIndex: Int
) : View.OnClickListener {

    /**
     * The suppression covers the unchecked casts of mapItems to ArrayList<Marker> in the marker
     * branches.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                presenter.run {
                    val dp = dataProvider as FennoVikDataProvider
                    // find parking by id from FennoVikMode
                    val parking = dp.locations.findParkingById(mode.parkingId)
                    // If the id matches no parking, the click does nothing: no tracking and no
                    // navigation.
                    if (parking != null) {
                        // track
                        analyticsManager.trackEvent(AnalyticsEvent("Choose Station From Station Details", "Choose_Station_From_Station_Details"))
                        analyticsManager.trackEvent(AnalyticsEvent(bundleOf("station_name" to parking.slug, "screen" to "station_detail"), "select_station", "select_station", parking.slug))
                        when (mode) {
                            is FennoVikMode.BookingFlow -> {
                                // The screen is closed before the event goes out on rxBus.
                                // activity!! throws if the presenter has no activity.
                                activity!!.onBackPressed()
                                rxBus.subject.onNext(SelectedStationEvent(parking))
                            }
                            is FennoVikMode.BookingModification -> {
                                // Airport parkings set only overrideLocationCode and skip
                                // refreshRequest; other parkings set pickupLocationCode and
                                // refresh.
                                if (parking.hasAirport()) {
                                    dp.updateBookingManager.overrideLocationCode = parking.id
                                } else {
                                    dp.updateBookingManager.run {
                                        pickupLocationCode = parking.id
                                        refreshRequest()
                                    }
                                }
                                // The quotation is cleared in both branches, so no quotation
                                // stored before the location change remains.
                                dp.updateBookingManager.quotationResult = null
                                // The event is sent, and the keyboard hidden, before the
                                // modification screen is shown.
                                rxBus.subject.onNext(ModifyBookingEvent())
                                AndroidUtil.hideKeyboard(activity)
                                // The keyboard is hidden before the modification screen is shown.
                                BookingModificationNavigation.showModificationScreen(activity!!)
                            }
                            is FennoVikMode.Deeplink -> {}
                        }
                    }
                }
            }
            1 -> {
                viewProxy.run {
                    // A marker whose tag is null or is not a ParkingAccess makes this cast throw.
                    // For example, a marker tagged with isPedestrianAccess = true is hidden here
                    // and shown by the next branch.
                    for (marker in mapItems as ArrayList<Marker>) {
                        // hide pedestrian entries, show the others
                        marker.isVisible = !(marker.tag as ParkingAccess).isPedestrianAccess
                    }
                }
            }
            else -> {
                viewProxy.run {
                    // Every caseIndex other than 0 and 1 lands here, for example 2 or -1.
                    for (marker in mapItems as ArrayList<Marker>) {
                        // show pedestrian entries only
                        marker.isVisible = (marker.tag as ParkingAccess).isPedestrianAccess
                    }
                }
            }
        }
    }

    /**
     * This cast reads baseFragmentPresenter on each access and throws if it is not a
     * FennoVikPresenter.
     */
    private val presenter: FennoVikPresenter
        get() = viewProxy.baseFragmentPresenter as FennoVikPresenter
}
