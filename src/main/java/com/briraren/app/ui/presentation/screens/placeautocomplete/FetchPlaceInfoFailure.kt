/*
 * Failure callback for a place-details fetch: switches the presenter's bottom bar off and records
 * the wrapped throwable as a non-fatal.
 */
package com.briraren.app.ui.presentation.screens.placeautocomplete

import com.briraren.app.core.util.CrashlyticsUtil

class FetchPlaceInfoFailure(private val provider: PlaceAutocompleteDataProvider) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        (provider.presenter as PlaceAutocompletePresenter).updateBottomBar(false)
        CrashlyticsUtil.recordNonFatal(Exception("Place completion task failed", throwable))
    }
}
