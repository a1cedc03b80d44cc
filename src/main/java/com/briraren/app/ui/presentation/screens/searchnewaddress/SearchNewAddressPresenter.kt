/*
 * Drives the new-address search screen. On creation it initializes the Places SDK with the
 * autocomplete key, gives the data provider a client and a session token, and clears the list.
 * Autocomplete results arrive through showSearchResults, which turns them into adapter rows and
 * sets the attribution's visibility. A chosen address goes through applyDeliveryAddress, which
 * matches it to a delivery zone, stores it in the search manager, goes back, and posts a
 * ChangedDeliveryAddressEvent on the bus.
 */
package com.briraren.app.ui.presentation.screens.searchnewaddress

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ChangedDeliveryAddressEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.SearchManager.SearchLocation.SearchAddressType
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationAdapterItem
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Edit delivery address")
class SearchNewAddressPresenter(
    provider: SearchNewAddressDataProvider,
    view: SearchNewAddressViewProxy,
    val lifecycleCoroutineScope: LifecycleCoroutineScope
): BasePresenter<SearchNewAddressDef.IDataProvider, SearchNewAddressDef.IView>(provider, view),
    SearchNewAddressDef.IPresenter {
    /**
     * Returns the fragment's lifecycle scope, so work launched on coroutineScope is cancelled
     * along with the fragment.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    private val rxBus: RxBus by inject()

    val analyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    private var isSearchActive = false

    init {
        // Places must be initialized before createClient is called, which is why initialization
        // comes first; the client and token are then stored on the provider for its searches.
        Places.initializeWithNewPlacesApiEnabled(context, context.getString(R.string.google_autocomplete_maps_key))
        provider.placesClient = Places.createClient(context)
        provider.sessionToken = AutocompleteSessionToken.newInstance()
        // clearResults leads to showSearchResults(null), so the screen opens with an empty list
        // and the attribution hidden.
        clearResults()
    }

    fun applyDeliveryAddress(address: DeliveryAddress?, type: SearchAddressType) {
        // A null address is ignored entirely: nothing is selected, the screen stays open and no
        // event is posted.
        if (address != null) {
            VLog.d(VLog.logClassName, address.streetAddress)
            val latLng = address.toLatLng()
            // Wrappers for every delivery zone are rebuilt on each call, and zones for which
            // DeliveryZoneWrapper.create returns null are dropped.
            val deliveryZoneManager = (dataProvider as SearchNewAddressDataProvider)
                .locations.deliveryZones.mapNotNull {
                    DeliveryZoneWrapper.create(it, (dataProvider as SearchNewAddressDataProvider).locations)
                }
            // The first zone whose polygons contain the point wins; if none contains it,
            // deliveryId is null, but the address is still selected.
            val isDeliveryAvailable = deliveryZoneManager.firstOrNull { it.polygonsContainer.contains(latLng) }
            val addressResult =
                SearchManager.SearchLocation.SelectedAddress(address, type, deliveryId = isDeliveryAvailable?.id)
            (dataProvider as SearchNewAddressDataProvider).searchManager.selectSearchLocation(addressResult)
            activity.onBackPressed()
            // notify that the delivery address was changed
            rxBus.subject.onNext(ChangedDeliveryAddressEvent())
        }
    }

    fun showSearchResults(wrapper: SearchNewAddressDataProvider.AutocompleteResultWrapper?) {
        val items: List<SearchLocationAdapterItem> = mutableListOf<SearchLocationAdapterItem>().apply {

            // A null wrapper and an empty result differ. Null leaves the list empty and hides the
            // logo, while an empty prediction list shows a single "no results" header and keeps
            // the logo visible.
            if (wrapper == null) //if the search was cancelled programmatically
                return@apply //Then don't display anything about search results

            if (wrapper.predictionResults.isEmpty()) {

                add(SearchLocationAdapterItem.SectionHeader(R.string.search_location_no_results))
            } else {
                // Each prediction becomes one SearchResult row, in the order received, carrying
                // the query that produced it.
                wrapper.predictionResults.forEach { result ->
                    add(
                        SearchLocationAdapterItem.SearchResult(
                            result,
                            wrapper.searchQuery
                        )
                    )
                }
            }
        }
        //Toggle off the google api mention, when there is no results to show anyway.
        (view as SearchNewAddressViewProxy).binding.poweredByGoogle.visibility =
            if (wrapper != null)
                // The logo depends only on whether a wrapper arrived, so it stays visible even
                // when only the no-results header is listed.
                View.VISIBLE
            else
                View.GONE
        (view as SearchNewAddressViewProxy).adapter.submitList(items)
    }
}
