/*
 * Callbacks the autocomplete adapter calls when the user taps the add-manually row or an address
 * prediction.
 */
package com.briraren.app.ui.presentation.screens.placeautocomplete.searchresults

import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteAdapterItem

interface PlaceAutocompleteInteraction {
    fun onAddManuallyClick()
    fun onAutocompleteAddressClick(predictionTapped: PlaceAutocompleteAdapterItem.AutocompleteAddress)
}
