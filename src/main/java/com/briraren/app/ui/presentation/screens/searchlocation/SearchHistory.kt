/*
 * Models one remembered location search as a delivery suggestion, a typed address or a station.
 * The delivery suggestion and the typed address each wrap a DeliveryAddress. The station keeps its
 * name and location id, and every case is stored as JSON tagged by a type field.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.briraren.app.core.model.server.DeliveryAddress
import com.squareup.moshi.JsonClass

/**
 * The "type" label must match the key that SearchHistoryJsonAdapter reads to choose a subclass.
 */
@JsonClass(generateAdapter = true, generator = "sealed:type")
sealed class SearchHistory {

    @JsonClass(generateAdapter = true)
    data class DeliverySuggestionResult (
        val deliveryAddress: DeliveryAddress
    ) : SearchHistory()

    @JsonClass(generateAdapter = true)
    data class AddressResult(val deliveryAddress: DeliveryAddress) : SearchHistory()

    @JsonClass(generateAdapter = true)
    data class StationResult(
        val name: String,
        val locationId: String
    ) : SearchHistory()
}
