/*
 * Drives the screen. On construction it prepares the Places client and session token, copies the
 * saved stops from the search manager, derives the origin from the booking location, asks for a
 * mileage computation, and then fills the view. Typed queries go through the provider's
 * autocomplete in a coroutine on the lifecycle scope, and results come back through the view
 * proxy. Back handling closes the search panel first and only then defers to the base class.
 * Context is dereferenced with !!, so it must be available while the presenter is built.
 */
package com.briraren.app.ui.presentation.screens.bralalin

import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AnalyticsLoggerAnnotation("Booking Mileage Suggestion")
class BralaLinPresenter(
    provider: BralaLinDataProvider,
    view: BralaLinViewProxy,
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val mileageMode: BralaLinFragment.BralaLinMode
) : BasePresenter<BralaLinDef.IDataProvider, BralaLinDef.IView>(provider, view),
    BralaLinDef.IPresenter {

    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    // Leaves the search mode first when it is open
    override fun isSyveFenVerifyPictures(): Boolean {
            (view as BralaLinViewProxy).apply {
                // Search mode is detected by the visibility of the edit text, which setSearchMode
                // toggles.
                if (binding.searchEditText.isVisible) {
                    setSearchMode(false)
                    return true
                }
            }
            return super.isSyveFenVerifyPictures()
        }

    init {
        (dataProvider as BralaLinDataProvider).apply {
            // Places must be initialised before createClient is called, so these two lines keep
            // this order.
            Places.initializeWithNewPlacesApiEnabled(context!!, context!!.getString(R.string.google_autocomplete_maps_key))
            placesClient = Places.createClient(context)
            token = AutocompleteSessionToken.newInstance()
            // Clearing first keeps the provider's list equal to the saved stops instead of
            // appending them to earlier entries.
            stops.clear()
            stops.addAll(searchManager.bralaLinStops)
            origin = when (val it = getBookingLocation()) {
                is BookingLocation.Delivery -> it.latLng
                is BookingLocation.Station -> LatLng(it.parking.latitude, it.parking.longitude)
                BookingLocation.Unknown -> it.latLng
            }
            computeMilage()

            (view as BralaLinViewProxy).binding.let {
                when (val locationData = getBookingLocation()) {
                    is BookingLocation.Station -> {
                        val station = locationData.parking
                        it.parkingStart.text = station.name
                        it.parkingEnd.text = station.name
                    }

                    is BookingLocation.Delivery -> {
                        val address = "${locationData.postalAddress}, ${locationData.title}"
                        it.parkingStart.text = address
                        it.parkingEnd.text = address
                    }

                    else -> {}
                }
                if (stops.isNotEmpty()) {
                    stops.forEach { stop ->
                        val stopView = (view as BralaLinViewProxy).createStopView(stop)
                        // The stop is stored as the view's tag, the same way picked search results
                        // are tagged.
                        stopView.tag = stop
                        it.dragLinearLayout.addView(stopView)
                    }
                }

                it.countsValue.text =
                    context!!.getString(
                        R.string.help_me_mileage_my_booking,
                        formatMileage(mileageMode.includedMileage)
                    )

                it.searchEditText.doAfterTextChanged { queryText ->
                    (dataProvider as BralaLinDataProvider).apply {
                        val query = queryText.toString()
                        // Cancelling the previous job leaves only the search for the latest query
                        // running.
                        searchJob?.cancel()

                        // An empty query, including the one produced when setSearchMode(false)
                        // clears the field, empties the results list without running a search.
                        if (query.isEmpty()) {
                            (view as BralaLinViewProxy).showSearchResults(emptyList())
                        } else {
                            val normalizedQuery =
                                VirtuoEmphasizeText.normalizeForSearch(query)
                            searchJob = lifecycleCoroutineScope.launch {
                                autocompleteSearch(normalizedQuery)
                            }
                        }
                    }
                }
                // The subtitle starts at zero kilometres, and showCounts replaces it with a total.
                it.countsTitle.text = formatSubtitle(0)
            }
        }
    }

    /** Shows the kilometres of the round trip through the stops. */
    fun showCounts(totalKm: Int) {
        (view as BralaLinViewProxy).binding.countsTitle.text = formatSubtitle(totalKm)
    }

    /**
     * Joins the subtitle string and the formatted mileage with a space; for example,
     * formatSubtitle(0) yields the subtitle text followed by the provider's rendering of 0.
     */
    fun formatSubtitle(mileage: Int): String {
        return "${context!!.getString(R.string.help_me_mileage_subtitle)} ${
            (dataProvider as BralaLinDataProvider).formatMileage(
                mileage
            )
        }"
    }
}
