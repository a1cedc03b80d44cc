/*
 * Models each row the location search list can show: section headers, the current-position entry,
 * past bookings, autocomplete predictions with the query that produced them, recent and delivered
 * addresses, and stations. viewType gives each subclass a distinct number from 1 to 7 for the
 * adapter.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Parking

/**
 * Being sealed lets the when in viewType cover every subclass without an else, so a new row kind
 * fails to compile until it gets a number.
 */
sealed class SearchLocationAdapterItem {
    data class SectionHeader(val stringResId: Int) : SearchLocationAdapterItem()

    data object MyPosition : SearchLocationAdapterItem()

    data class LatestBookingLocation(val bookingLocation: BookingLocation) : SearchLocationAdapterItem()

    data class SearchResult(val searchResult: AutocompletePrediction, val searchRequest: String) :
        SearchLocationAdapterItem()

    data class LatestSearchLocation(val address: DeliveryAddress) : SearchLocationAdapterItem()

    data class Delivered(val address: DeliveryAddress, val type: AddressType) :
        SearchLocationAdapterItem()

    data class StationResult(
        val parking: Parking,
        val isFromHistory: Boolean
    ) : SearchLocationAdapterItem()

    // Adapter view type of this item
    fun viewType(): Int = when (this) {
        is SectionHeader -> 1
        is MyPosition -> 2
        is LatestBookingLocation -> 3
        is SearchResult -> 4
        is LatestSearchLocation -> 5
        is Delivered -> 6
        is StationResult -> 7
    }

    enum class AddressType {
        HomeAddress,
        Suggestion,
        SuggestionInHistory
    }
}
