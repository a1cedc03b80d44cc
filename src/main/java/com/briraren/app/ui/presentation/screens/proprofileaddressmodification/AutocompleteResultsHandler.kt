/*
 * Passes each autocomplete result's query and suggestions to the presenter so the list can be
 * redrawn; the cast throws if the provider's presenter has another type.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import com.briraren.app.core.util.AddressAutocompleteHelper

internal class AutocompleteResultsHandler(private val provider: ProProfileAddressModificationDataProvider) : ((AddressAutocompleteHelper.AutocompleteResults) -> Unit) {

    override fun invoke(results: AddressAutocompleteHelper.AutocompleteResults) {
        (provider.presenter as ProProfileAddressModificationPresenter).updateSearchResults(results.query, results.suggestions)
    }
}
