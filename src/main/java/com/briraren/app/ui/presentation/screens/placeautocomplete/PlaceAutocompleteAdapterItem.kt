package com.briraren.app.ui.presentation.screens.placeautocomplete

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.virtuo.customer.R

/**
 * Class that define the different types of items of the place autocomplete adapter.
 */
sealed class PlaceAutocompleteAdapterItem {
    /**
     * Data class representing a place search result. It contains the autocomplete prediction
     * and the associated search text.
     */
    data class AutocompleteAddress(
        val searchResult: AutocompletePrediction,
        val searchRequest: String
    ) : PlaceAutocompleteAdapterItem()

    /**
     * Data object used to let the user add manually an address.
     */
    data object AddManually : PlaceAutocompleteAdapterItem()

    /**
     * Data class used to display a title (via a resource id).
     */
    data class SectionTitle(
        val headerStringRes: Int = R.string.address_autocompletion_section_title
    ) : PlaceAutocompleteAdapterItem()
}
