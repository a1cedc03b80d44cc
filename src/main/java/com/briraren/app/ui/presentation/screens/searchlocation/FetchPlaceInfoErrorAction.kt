/*
 * Handles a failed place-details fetch: it resets the bottom bar flag set by fetchPlaceInfo,
 * reports the error, and selects a null search-result address.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.briraren.app.core.manager.SearchManager.SearchLocation.SearchAddressType

internal class FetchPlaceInfoErrorAction(
    private val provider: SearchLocationDataProvider
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        provider.presenter.updateBottomBar(false)
        provider.presenter.handleError(throwable)

        provider.presenter.selectAddress(null, SearchAddressType.SearchResult)
    }
}
