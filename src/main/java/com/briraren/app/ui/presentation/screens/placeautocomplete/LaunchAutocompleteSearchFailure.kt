/*
 * Failure callback for an autocomplete search; the throwable goes unchanged to the presenter's
 * handleError.
 */
package com.briraren.app.ui.presentation.screens.placeautocomplete

class LaunchAutocompleteSearchFailure(private val provider: PlaceAutocompleteDataProvider) :
    (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        (provider.presenter as PlaceAutocompletePresenter).handleError(throwable)
    }

}
