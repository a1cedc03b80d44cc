/*
 * Bundles one autocomplete search: the query and its place predictions, plus optional stations,
 * suggested delivery address and delivery status, which default to empty or null when not given.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Parking

data class AutocompleteResultWrapper(
    val predictionResults: List<AutocompletePrediction>,
    val searchQuery: String,
    val stations: List<Parking> = emptyList(),
    val suggestedDeliveryAddress: DeliveryAddress? = null,
    val addressDeliveryStatus: AddressDeliveryStatus? = null
)
