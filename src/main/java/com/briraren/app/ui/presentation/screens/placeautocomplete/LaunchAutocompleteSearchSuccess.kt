/*
 * Success callback for an autocomplete search: passes the query and its suggestions from the
 * results to the presenter, which shows them together.
 */
package com.briraren.app.ui.presentation.screens.placeautocomplete

import com.briraren.app.core.util.AddressAutocompleteHelper

class LaunchAutocompleteSearchSuccess(private val provider: PlaceAutocompleteDataProvider) :
    (AddressAutocompleteHelper.AutocompleteResults) -> Unit {

    override fun invoke(results: AddressAutocompleteHelper.AutocompleteResults) {
        (provider.presenter as PlaceAutocompletePresenter).showSuggestions(results.query, results.suggestions)
    }

}
