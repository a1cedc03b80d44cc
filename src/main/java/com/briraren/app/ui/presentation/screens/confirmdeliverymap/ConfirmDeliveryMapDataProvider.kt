/*
 * Links the confirm-delivery map screen to a shared SearchManager. saveDeliveryAddress stores the
 * address picked on the map as the search location, tagged with the delivery zone that contains
 * it. getZoneCode reads that zone back, and searchForCars runs the search on the presenter's
 * coroutine scope. Search results and parameter updates pass on to the base map provider, and
 * messages go to the presenter. searchForCars stops early unless a search location has been
 * selected first.
 */
package com.briraren.app.ui.presentation.screens.confirmdeliverymap

import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.SearchManager.SearchLocation.SearchAddressType
import com.briraren.app.core.manager.SearchManager.SearchLocation.SelectedAddress
import com.briraren.app.core.manager.SearchResultDataProviderInterface
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.util.isCancellation
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.core.qualifier.named

/**
 * Implements SearchResultDataProviderInterface so that searchForCars can hand this provider itself
 * to SearchManager.runSearch.
 */
class ConfirmDeliveryMapDataProvider : BaseDnCConfirmMapDataProvider<ConfirmDeliveryMapDef.IPresenter>(),
    ConfirmDeliveryMapDef.IDataProvider, SearchResultDataProviderInterface {
    override fun showSearchResult(
        searchResult: SearchResult,
        startDate: DateTime,
        endDate: DateTime,
        location: BookingLocation
    ) {
        super.showSearchResult(searchResult, startDate ?: return, endDate ?: return, location ?: return)
    }

    /**
     * Keeps the previous address type, or uses Other if the previous location was not a
     * SelectedAddress. The zone id comes from the first delivery zone whose polygons contain the
     * new point. If no zone does, the previous SelectedAddress's deliveryId is reused, so an
     * address dropped outside every zone keeps its old zone id, or null.
     */
    override fun saveDeliveryAddress(deliveryLocation: DeliveryAddress) {
        val previousAddress = searchManager.searchLocation
        val addressTypeCheckedInMap = (previousAddress as? SelectedAddress)?.searchAddressType
            ?: SearchAddressType.Other
        val deliveryLatLng = deliveryLocation.toLatLng()
        searchManager
            .selectSearchLocation(
                SelectedAddress(
                    deliveryLocation,
                    addressTypeCheckedInMap,
                    getDeliveryZones().firstOrNull { it.polygonsContainer.contains(deliveryLatLng) }?.id
                        ?: (previousAddress as? SelectedAddress)?.deliveryId
                )
            )
    }

    override fun updateSearchParameters(
        location: BookingLocation,
        startDate: DateTime,
        endDate: DateTime,
        locationLabel: String?,
        addressDetails: String?,
        comment: String?
    ) {
        super.updateSearchParameters(location ?: return, startDate, endDate, locationLabel, addressDetails, comment)
    }

    override fun refreshSearch() {
        super.refreshSearch()
    }

    override fun showMessage(message: String, shouldCloseOnDismiss: Boolean, isNetworkError: Boolean) {
        presenter.showMessage(message, shouldCloseOnDismiss, isNetworkError)
    }

    /**
     * Empty when no SelectedAddress is set or when it has no deliveryId.
     */
    override fun getZoneCode(): String =
        (searchManager.searchLocation as? SelectedAddress)?.deliveryId.orEmpty()

    // Resolved from the shared Koin environment scope
    override val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }

    override fun searchForCars() {
        if (searchManager.searchLocation == null) {
            presenter.showMessage("")
            return
        }
        (presenter as ConfirmDeliveryMapPresenter).coroutineScope
            .launch(Dispatchers.Main) {
                try {
                    searchManager.runSearch(this@ConfirmDeliveryMapDataProvider)
                } catch (e: Exception) {
                    // The message is the API error's text, or null if none is found. Cancellation
                    // leaves the loading state as it is; any other error hides it.
                    presenter.showMessage(e.findApiException()?.message.orEmpty(), !e.isCancellation())
                }
            }
    }
}
