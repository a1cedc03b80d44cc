/*
 * Handles a failed place lookup: hides the tap interceptor, lets the presenter handle the error,
 * then selects a null search-result address.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import com.briraren.app.core.manager.SearchManager

class FetchPlaceInfoError(
    private val provider: BookingHeaderLocationModalDataProvider,
) : (Throwable) -> Unit {

    override fun invoke(exception: Throwable) {
        provider.presenter.apply {
            setTapInterceptorVisible(false)
            handleError(exception)
        }
        provider.presenter.selectAddress(null, SearchManager.SearchLocation.SearchAddressType.SearchResult)
    }
}
