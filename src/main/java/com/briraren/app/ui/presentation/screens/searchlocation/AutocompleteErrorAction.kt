/*
 * Handles a failed address autocomplete by resetting the bottom bar flag, passing the error to the
 * presenter, then showing results with the given stations and query but no predictions, geocoded
 * address or delivery status.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

internal class AutocompleteErrorAction(
    private val provider: SearchLocationDataProvider,
    private val stations: List<*>,
    private val searchQuery: String
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        provider.presenter.updateBottomBar(false)
        provider.presenter.handleError(throwable)
        provider.presenter.showSearchResults(
            SearchLocationDataProvider.AutocompleteResultWrapper(
                listOf<Any>(),
                stations,
                searchQuery,
                null,
                null
            )
        )
    }
}
