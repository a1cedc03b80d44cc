/*
 * Handles the parking map's buttons by an integer action: 0 opens the FennoVik screen for the
 * selected parking, 1 picks that parking as the station, and any other value leaves the map.
 * Picking a station depends on the presenter's selectMode. While a booking is being updated, it
 * writes location codes into the update booking manager and goes back. Otherwise it logs the
 * choice, stores the station in the search manager and moves on to the booking calendar.
 */
package app.ui.parkingmap

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.ui.presentation.screens.calendar.CalendarNavigation
import com.briraren.app.ui.presentation.screens.calendar.createCalendarNavigation
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikFragment
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikMode
import com.briraren.app.ui.presentation.screens.parkingmap.ParkingMapPresenter
import com.briraren.app.ui.presentation.screens.parkingmap.ParkingMapViewProxy
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingPresenter

class ParkingMapActionListener(
    val viewProxy: ParkingMapViewProxy,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val presenter = viewProxy.presenter as ParkingMapPresenter
                // Actions 0 and 1 need a selected parking; with none, the !! throws
                // NullPointerException.
                val selectedParking = viewProxy.selectedParking!!
                presenter.addFragment(
                    FennoVikFragment.newInstance(
                        when (presenter.selectMode) {
                            // The FennoVik mode follows the select mode: browsing all parkings
                            // starts a booking flow, and updating a booking starts a modification,
                            // both for the selected parking's id.
                            SelectParkingPresenter.SelectMode.All -> FennoVikMode.BookingFlow(selectedParking.id)
                            is SelectParkingPresenter.SelectMode.UpdateBooking -> FennoVikMode.BookingModification(selectedParking.id)
                        }
                    ), true
                )
            }
            1 -> {
                val presenter = viewProxy.presenter as ParkingMapPresenter
                val selectedParking = viewProxy.selectedParking!!
                presenter.analyticsManager.logEvent(
                    AnalyticsEvent("Select station from map", "Select_station_from_map")
                )

                if (presenter.selectMode is SelectParkingPresenter.SelectMode.UpdateBooking) {
                    // Parkings with an airport only set the override location code; others replace
                    // the pickup location code and refresh the request at once.
                    if (selectedParking.hasAirport()) {
                        presenter.updateBookingManager.overrideLocationCode = selectedParking.id
                    } else {
                        presenter.updateBookingManager.pickupLocationCode = selectedParking.id
                        presenter.updateBookingManager.refreshRequest()
                    }

                    // reset flight information
                    presenter.updateBookingManager.flightInformations = null

                    // leave the map
                    presenter.activity.onBackPressed()
                } else {
                    val stationSlug = selectedParking.slug
                    presenter.analyticsManager.logEvent(
                        AnalyticsEvent(
                            bundleOf("station_name" to stationSlug, "screen" to "map"),
                            "select_station",
                            "select_station",
                            stationSlug
                        )
                    )
                    // The chosen parking becomes the search location before the calendar screen
                    // opens; createCalendarNavigation runs before the booking fragment is built
                    // from CalendarNavigation.
                    presenter.searchManager.selectSearchLocation(
                        SearchManager.SearchLocation.SelectedStation(
                            selectedParking
                        )
                    )
                    createCalendarNavigation()
                    val activity = presenter.activity
                    presenter.addFragment(CalendarNavigation.createBookingFragment(activity), false)
                }
            }
            else -> {
                // Any action other than 0 or 1 logs the station list event and goes back, the same
                // exit used after updating a booking.
                val presenter = viewProxy.presenter as ParkingMapPresenter
                presenter.analyticsManager.logEvent(
                    AnalyticsEvent("Station List From Map", "Station_List_From_Map")
                )
                presenter.activity.onBackPressed()
            }
        }
    }

}
