/*
 * Binds the location search screen's views to its presenter. The toolbar's done item commits the
 * pending search location and then leaves the screen, and each edit of the search field is pushed
 * into the presenter's query flow. Taps on list rows come back through onItemClicked and are
 * routed by row kind. Each routed tap records an analytics event and then either selects an
 * address through the presenter, hands a place or station to the data provider, or starts a
 * position check. Rows are ignored while the presenter reports loading.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import android.text.Editable
import android.text.TextWatcher
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.SearchManager.SearchLocation.SearchAddressType
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.BookingFlowNavigation
import com.briraren.app.databinding.FragmentSearchLocationBinding
import com.briraren.app.ui.presentation.screens.calendar.CalendarNavigation
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class SearchLocationViewProxy(private val viewBinding: FragmentSearchLocationBinding) :
    BaseViewProxy<SearchLocationPresenter>(viewBinding), SearchLocationDef.IView, SearchLocationInteraction {

    /**
     * Resolved lazily from the Koin scope "environmentScope" with qualifier "Environment",
     * creating that scope on first access if it does not exist; the adapter reaches it through
     * imageLoader.
     */
    private val picassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    val binding: FragmentSearchLocationBinding get() = viewBinding

    override val imageLoader: PicassoLoader
        get() = picassoLoader

    /**
     * The adapter takes this proxy as its interaction callback, which is how row taps arrive in
     * onItemClicked.
     */
    val adapter = SearchLocationAdapter(context, this)

    init {
        // Only the done item is handled; any other item id returns false, leaving it to default
        // menu handling.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            when(it.itemId) {
                R.id.bottom_bar_done -> {
                    (presenter.dataProvider.searchManager as SearchManager).selectSearchLocation(
                        presenter.dataProvider.searchManager.searchLocation!!)
                    // Leave only after the location is committed, so the previous screen sees the
                    // new value; opened outside the booking flow, the flow goes on to the dates.
                    if (BookingFlowNavigation.isNotInBookingFlow(presenter.activity)) presenter.addFragment(CalendarNavigation.createBookingFragment(presenter.activity), false)
                    else presenter.activity.onBackPressed()
                    // Returning true marks the menu click as consumed.
                    return@setOnMenuItemClickListener true
                }
                else -> false
            }
        }

        // Swallows taps so they don't reach the views below
        viewBinding.tapInterceptor.setOnClickListener { }

        viewBinding.recyclerView.adapter = adapter

        viewBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Every edit, including clearing the field, writes the whole current text into
            // queryFlow, so the presenter always sees the latest full query rather than a delta; a
            // null Editable becomes a null query.
            override fun afterTextChanged(s: Editable?) {
                (presenter as SearchLocationPresenter).queryFlow.value = s?.toString()
                VLog.d(VLog.logClassName, "Search query changed")
            }
        })
    }

    /** The Google attribution is shown while autocomplete predictions are listed. */
    fun updateGoogleLogoVisibility() {
        // Example: a list holding only section headers and recent addresses hides the logo, while
        // a single SearchResult row anywhere in the list shows it.
        viewBinding.poweredByGoogle.visibility =
            if (adapter.currentList.any { it is SearchLocationAdapterItem.SearchResult }) android.view.View.VISIBLE
            else android.view.View.GONE
    }

    override fun onItemClicked(data: SearchLocationAdapterItem) {
        (presenter as SearchLocationPresenter).run {
            // While the loading indicator is visible every tap returns here, so taps made during a
            // pending selection have no effect.
            if (isLoadingVisible()) return
            when (data) {
                is SearchLocationAdapterItem.SearchResult -> {
                    (dataProvider as SearchLocationDataProvider).fetchPlaceInfo(data)
                }
                is SearchLocationAdapterItem.Delivered -> {
                    // The three delivered kinds differ in their analytics event and selection
                    // type: the home address is selected as UserHomeAddress, while history and
                    // plain suggestions are both selected as DeliveredSuggestion.
                    when (data.type) {
                        SearchLocationAdapterItem.AddressType.HomeAddress -> {
                            analyticsManager.trackEvent(AnalyticsEvent("booking_registered_address"))
                            selectAddress(data.address, SearchAddressType.UserHomeAddress)
                        }
                        SearchLocationAdapterItem.AddressType.SuggestionInHistory -> {
                            analyticsManager.trackEvent(AnalyticsEvent("booking_latest_delivered_address"))
                            selectAddress(data.address, SearchAddressType.DeliveredSuggestion)
                        }
                        SearchLocationAdapterItem.AddressType.Suggestion -> {
                            analyticsManager.trackEvent(AnalyticsEvent("booking_delivered_suggestion"))
                            selectAddress(data.address, SearchAddressType.DeliveredSuggestion)
                        }
                    }
                }
                is SearchLocationAdapterItem.LatestSearchLocation -> {
                    analyticsManager.trackEvent(
                        AnalyticsEvent("booking_latest_address")
                    )
                    // Recent searches are selected again with type SearchResult, the same type a
                    // fresh search result carries.
                    selectAddress(data.address, SearchAddressType.SearchResult)
                }
                is SearchLocationAdapterItem.LatestBookingLocation -> {
                    // Only the delivery branch sets this to true; stations and any other booking
                    // location kind pass false to dismissKeyboard.
                    var shouldDismissKeyboard = false
                    when (val location = data.bookingLocation) {
                        is BookingLocation.Delivery -> {
                            analyticsManager.trackEvent(AnalyticsEvent("booking_latest_dnc"))
                            (dataProvider as SearchLocationDataProvider).run {
                                // Uses originalDeliveryAddress when deliveryAddress is null, tags
                                // the selection as MyPosition and carries the booking's delivery
                                // zone id.
                                onLocationSelected(
                                    SearchManager.SearchLocation.SelectedAddress(
                                        address = location.deliveryAddress ?: location.originalDeliveryAddress,
                                        searchAddressType = SearchAddressType.MyPosition,
                                        deliveryId = location.deliveryZoneId
                                    )
                                )
                                VLog.d(VLog.logClassName, location.deliveryAddress?.formattedAddress)

                            }
                            shouldDismissKeyboard = true
                        }
                        is BookingLocation.Station -> {
                            analyticsManager.trackEvent(AnalyticsEvent("booking_latest_pickup"))
                            (dataProvider as SearchLocationDataProvider).run {
                                // The zone name is looked up only when the station has a latLng,
                                // otherwise it is null; fromLatestBookingLocation marks where the
                                // selection came from.
                                onLocationSelected(
                                    SearchManager.SearchLocation.SelectedStation(
                                        parking = location.parking,
                                        zoneName = location.latLng?.let { findDeliveryZoneName(it) },
                                        fromLatestBookingLocation = true
                                    )
                                )
                                VLog.d(VLog.logClassName, location.postalAddress)

                            }
                        }
                        else -> {
                        }
                    }
                    dismissKeyboard(shouldDismissKeyboard)
                }
                // MyPosition is matched by equality rather than with is, because it is a single
                // object rather than a class with data.
                SearchLocationAdapterItem.MyPosition -> {
                    updateBottomBar(true)
                    analyticsManager.trackEvent(AnalyticsEvent("booking_my_position"))
                    // The bottom bar is updated before the position check starts.
                    checkLocation(true)
                }
                is SearchLocationAdapterItem.StationResult -> {
                    if (data.isFromHistory) {
                        analyticsManager.trackEvent(
                            AnalyticsEvent("booking_latest_station")
                        )
                    } else {
                        analyticsManager.trackEvent(
                            AnalyticsEvent("booking_station_suggestion")
                        )
                    }
                    (dataProvider as SearchLocationDataProvider).run {
                        // Unlike the recent-booking station branch, the zone name is always looked
                        // up from parking.latLng and shouldSelectMarker is set.
                        onLocationSelected(
                            SearchManager.SearchLocation.SelectedStation(
                                parking = data.parking,
                                zoneName = findDeliveryZoneName(data.parking.latLng),
                                shouldSelectMarker = true
                            )
                        )
                        VLog.d(VLog.logClassName, "Station selected")
                    }
                    dismissKeyboard(false)
                }
                is SearchLocationAdapterItem.SectionHeader -> Unit
            }
        }
    }
}
