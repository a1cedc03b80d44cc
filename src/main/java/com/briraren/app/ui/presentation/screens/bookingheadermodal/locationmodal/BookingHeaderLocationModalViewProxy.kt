/*
 * Turns taps in the location search list into booking location choices. The proxy owns the list
 * adapter and registers itself as its interaction callback. It also wires the header's close
 * button and debounced query text into the presenter, which it casts to
 * BookingHeaderLocationModalPresenter. Each tapped row goes through onItemSelected, which ignores
 * taps while loading and records an analytics event. It then either hands a selection to the data
 * provider and calls returnToCalendar, asks the presenter to select an address, or starts a place
 * lookup or position check.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.VLog
import com.briraren.app.databinding.BottomSheetBookingHeaderLocationModalBinding
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationAdapter
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationAdapterItem
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationInteraction
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class BookingHeaderLocationModalViewProxy(
    val binding: BottomSheetBookingHeaderLocationModalBinding,
): BaseViewProxy<BookingHeaderLocationModalDef.IPresenter>(binding), BookingHeaderLocationModalDef.IView,
    SearchLocationInteraction {

    // Resolved lazily from the shared environment scope
    private val picassoLoader = lazy {
        // getOrCreateScope reuses the Koin scope with id environmentScope if it exists and creates
        // it otherwise.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * Each read goes through the lazy holder, so the scope lookup runs only on first access.
     */
    override val imageLoader: PicassoLoader get() = picassoLoader.value

    /**
     * Passes this proxy as the interaction interface, so row clicks arrive in onItemClicked.
     */
    val adapter = SearchLocationAdapter(
        context,
        interactionInterface = this,
    )

    /**
     * Adapter clicks and the IView callback share one handler.
     */
    override fun onItemClicked(item: SearchLocationAdapterItem) = onItemSelected(item)

    init {
        // Casts the presenter to the concrete class, so a proxy attached to any other IPresenter
        // throws ClassCastException here.
        binding.header.setCloseOnClickListener {
            (presenter as BookingHeaderLocationModalPresenter).returnToCalendar()
        }
        // The listener only logs, but having one makes the interceptor consume the taps it
        // receives.
        binding.tapInterceptor.setOnClickListener {
            VLog.d(VLog.logClassName, "Interceptor tapped")
        }
        // Relies on adapter already being set, because Kotlin runs property initializers and init
        // blocks in source order.
        binding.recyclerView.adapter = adapter
        // Each debounced query replaces the presenter's queryFlow value; that is the only way
        // typed text reaches the presenter.
        binding.header.debouncedQueryTextCallback = { query ->
            (presenter as BookingHeaderLocationModalPresenter).queryFlow.value = query
        }
    }

    override fun onItemSelected(data: SearchLocationAdapterItem) {
        with(presenter as BookingHeaderLocationModalPresenter) {
            // Drops taps while the presenter reports loading, so a second tap cannot start another
            // selection.
            if (isLoadingVisible()) return
            // Inside with, this is the presenter, so this is its provider, cast to the concrete
            // class for its selection and lookup methods.
            val dataProvider = this.dataProvider as BookingHeaderLocationModalDataProvider
            when (data) {
                is SearchLocationAdapterItem.StationResult -> {
                    // History rows and fresh suggestions lead to the same selection but are
                    // tracked under different event names.
                    if (data.isFromHistory) {
                        analyticsManager.track(AnalyticsEvent("booking_latest_station"))
                    } else {
                        analyticsManager.track(AnalyticsEvent("booking_station_suggestion"))
                    }
                    // The zone name comes from the station's own coordinates, and
                    // shouldSelectMarker is set only on this path.
                    dataProvider.onSearchLocationSelected(
                        SearchManager.SearchLocation.SelectedStation(
                            parking = data.parking,
                            zoneName = dataProvider.findZoneName(data.parking.latLng),
                            shouldSelectMarker = true,
                        )
                    )
                    returnToCalendar()
                }
                is SearchLocationAdapterItem.SearchResult -> dataProvider.fetchPlaceInfo(data)
                // A search result only calls fetchPlaceInfo and skips returnToCalendar. My
                // position shows the tap interceptor before calling checkLocation.
                SearchLocationAdapterItem.MyPosition -> {
                    setTapInterceptorVisible(true)
                    analyticsManager.track(AnalyticsEvent("booking_my_position"))
                    checkLocation(true)
                }
                is SearchLocationAdapterItem.Delivered -> data.run {
                    // Home addresses keep the UserHomeAddress type. Both suggestion kinds map to
                    // DeliveredSuggestion and differ only in their analytics event.
                    when (type) {
                        SearchLocationAdapterItem.AddressType.HomeAddress -> {
                            analyticsManager.track(AnalyticsEvent("booking_registered_address"))
                            selectAddress(data.address, SearchManager.SearchLocation.SearchAddressType.UserHomeAddress)
                        }
                        SearchLocationAdapterItem.AddressType.SuggestionInHistory -> {
                            analyticsManager.track(AnalyticsEvent("booking_latest_delivered_address"))
                            selectAddress(data.address, SearchManager.SearchLocation.SearchAddressType.DeliveredSuggestion)
                        }
                        SearchLocationAdapterItem.AddressType.Suggestion -> {
                            analyticsManager.track(AnalyticsEvent("booking_delivered_suggestion"))
                            selectAddress(data.address, SearchManager.SearchLocation.SearchAddressType.DeliveredSuggestion)
                        }
                    }
                }
                is SearchLocationAdapterItem.SectionHeader -> {}
                is SearchLocationAdapterItem.LatestSearchLocation -> {
                    // A previously searched address is passed on with the same SearchResult type a
                    // fresh search would use.
                    analyticsManager.track(AnalyticsEvent("booking_latest_address"))
                    selectAddress(data.address, SearchManager.SearchLocation.SearchAddressType.SearchResult)
                }
                is SearchLocationAdapterItem.LatestBookingLocation -> {
                    // A station is reselected with fromLatestBookingLocation set and no
                    // shouldSelectMarker argument. A delivery becomes a PreviousBooking address
                    // carrying its delivery zone id. Any other kind selects nothing.
                    when (val loc = data.bookingLocation) {
                        is BookingLocation.Station -> {
                            analyticsManager.track(AnalyticsEvent("booking_latest_pickup"))
                            val station = loc.parking
                            val location = loc.latLng
                            val zoneName = dataProvider.findZoneName(location)
                            dataProvider.onSearchLocationSelected(
                                SearchManager.SearchLocation.SelectedStation(
                                    parking = station,
                                    fromLatestBookingLocation = true,
                                    zoneName = zoneName,
                                )
                            )
                            VLog.d(VLog.logClassName,
                                loc.postalAddress
                            )
                        }
                        is BookingLocation.Delivery -> {
                            analyticsManager.track(AnalyticsEvent("booking_latest_dnc"))
                            dataProvider.onSearchLocationSelected(
                                SearchManager.SearchLocation.SelectedAddress(
                                    address = loc.address(),
                                    searchAddressType = SearchManager.SearchLocation.SearchAddressType.PreviousBooking,
                                    deliveryId = loc.deliveryZoneId,
                                )
                            )
                            VLog.d(VLog.logClassName,
                                loc.address().formattedAddress
                            )
                        }
                        else -> {}
                    }
                    // Runs for every latest booking location, including kinds the inner when
                    // ignores, so returnToCalendar is called even when nothing was selected.
                    returnToCalendar()
                }
            }
        }
    }

}
