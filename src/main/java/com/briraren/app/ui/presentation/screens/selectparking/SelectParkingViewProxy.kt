/*
 * Connects the select-parking layout to its presenter. It attaches the parking adapter and sends
 * every search text change and each pull-to-refresh to the presenter's search. The adapter gets
 * this proxy as its interaction interface, which the row click listeners cast back to reach
 * selectParking and the presenter. selectParking branches on the presenter's selectMode. When a
 * booking is being updated, it writes the parking into the update manager and closes the screen.
 * Otherwise it logs analytics, records the station in the search manager and opens the calendar
 * after a short delay.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import android.location.Location
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import com.briraren.app.core.bus.event.ModifyBookingEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.databinding.FragmentSelectParkingBinding
import app.ui.selectparking.SelectParkingClickListener
import com.briraren.presentation.viewproxy.BaseViewProxy

class SelectParkingViewProxy(
    viewBinding: FragmentSelectParkingBinding
) : BaseViewProxy<SelectParkingDef.IPresenter>(viewBinding), SelectParkingDef.IView,
    ParkingListInteractionInterface {
    internal val binding = viewBinding
    internal val adapter: ParkingAdapter = ParkingAdapter(this)

    init {
        binding.searchEdittext.isEnabled = true
        binding.searchEdittext.addTextChangedListener(TextChangeWatcher(this))
        // A refresh searches with an empty query, whatever the search field holds.
        binding.swipeRefreshLayout.setOnRefreshListener {
            (presenter as SelectParkingPresenter).search("")
        }
        binding.closeImagebutton.setOnClickListener(SelectParkingClickListener(this, 0))
        binding.mapFab.setOnClickListener(SelectParkingClickListener(this, 1))
        binding.recyclerView.adapter = adapter
    }

    internal fun selectParking(parking: Parking, sectionName: ParkingSectionName) {
        val presenter = presenter as SelectParkingPresenter
        if (presenter.selectMode is SelectParkingPresenter.SelectMode.UpdateBooking) {
            // An airport parking only overrides the location and does not refresh the request. Any
            // other parking sets the pickup location and refreshes.
            if (parking.hasAirport()) {
                presenter.updateBookingManager.value.overrideLocationCode = parking.id
            } else {
                presenter.updateBookingManager.value.pickupLocationCode = parking.id
                presenter.updateBookingManager.value.refreshRequest()
            }
            // Both update branches publish ModifyBookingEvent, hide the keyboard and go back, so
            // the screen closes after a pick.
            presenter.rxBus.subject.onNext(ModifyBookingEvent())
            AndroidUtil.hideKeyboard(presenter.activity)
            presenter.activity.onBackPressed()
        } else {
            // The select_station event is sent only when the parking has a slug. The section maps
            // to a fixed label; for example, Search becomes search and Favourites becomes
            // favourite_stations.
            parking.slug?.let {
                val parkingName = it
                (presenter.analyticsManager.value as AnalyticsManager).trackEvent(
                    AnalyticsEvent(
                        bundleOf(
                            "station_name" to parkingName,
                            "section_name" to when (sectionName) {
                                is ParkingSectionName.StationsNearby -> "stations_nearby"
                                is ParkingSectionName.NewStations -> "new_stations"
                                is ParkingSectionName.CitiesList -> "cities_list"
                                is ParkingSectionName.Search -> "search"
                                is ParkingSectionName.Favourites -> "favourite_stations"
                            },
                            "screen" to "list",
                        ),
                        "select_station",
                        "select_station",
                        parkingName,
                    ),
                )
            }

            // New parkings send a second, separate event in addition to the one above.
            if (parking.isNew) {
                (presenter.analyticsManager.value as AnalyticsManager).trackEvent(
                    AnalyticsEvent("select_new_station")
                )
            }
            presenter.searchManager.value.selectSearchLocation(
                SearchManager.SearchLocation.SelectedStation(
                    parking,
                )
            )

            CrashlyticsUtil.log("Select parking={name=${parking.name} id=${parking.id}}")
            AndroidUtil.hideKeyboard(presenter.activity)
            // CalendarCallback runs on the main looper 300 ms after the keyboard hide request and
            // adds the booking calendar fragment.
            Handler(Looper.getMainLooper()).postDelayed(SelectParkingRunnable.CalendarCallback(
                presenter
            ),  300)
        }
    }

    fun updateLocation(location: Location?) {
        (presenter as SelectParkingPresenter).updateLocation(location)
    }

    private class TextChangeWatcher(private val proxy: SelectParkingViewProxy): TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Fires after each edit with the whole field text, so typing three letters runs three
         * searches. A null editable searches with an empty string.
         */
        override fun afterTextChanged(editable: Editable?) {
            (proxy.presenter as SelectParkingPresenter).search(editable?.toString() ?: "")
        }
    }
}
