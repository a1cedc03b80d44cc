/*
 * Looks up Google Places autocomplete predictions for a typed query and fetches full details for a
 * chosen place, passing each result to the presenter. Both suspend functions use placesClient and
 * sessionToken, which must be assigned before either runs. Every place fetch replaces the token,
 * so the next predictions start a new session. A fetched place is cached in
 * SelectParkingPresenter.placesCache, turned into a delivery address and passed to
 * applyDeliveryAddress. Predictions are paired with their query and passed to showSearchResults.
 * Network errors go to handleError, and other failures end as a null place or an empty list.
 */
package com.briraren.app.ui.presentation.screens.searchnewaddress

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.isNetworkError
import com.briraren.app.core.util.placeToDeliveryAddress
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingPresenter
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.qualifier.named

class SearchNewAddressDataProvider : BaseDataProvider<SearchNewAddressDef.IPresenter>(), SearchNewAddressDef.IDataProvider {

    /**
     * Resolved on first access from the Koin scope "environmentScope", which getOrCreateScope
     * creates if it does not yet exist.
     */
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    /**
     * Shared by prediction and place requests. It is reassigned in fetchPlaceInfoFromMaps after
     * every lookup.
     */
    lateinit var sessionToken: AutocompleteSessionToken

    lateinit var placesClient: PlacesClient

    private var fetchJob: Job? = null

    /** The running prediction request, cancelled when the query changes. */
    var autocompleteJob: Job? = null

    /**
     * Limits a fetched Place to its id, location, formatted address and address components.
     */
    companion object {

        /**
         * Specify the fields to return.
         */
        val placeFields = listOf(Place.Field.ID, Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS, Place.Field.ADDRESS_COMPONENTS)
    }

    /**
     * Keeps the query text together with the predictions it produced, even when the list is empty.
     */
    data class AutocompleteResultWrapper(val predictionResults: List<AutocompletePrediction>, val searchQuery: String)

    /**
     * The lookup is started from the Main dispatcher, and the network wait itself moves to IO. If
     * the lookup fails or times out, applyDeliveryAddress still runs, with a null address.
     */
    suspend fun fetchPlaceInfo(placeId: String, autocompletePrediction: AutocompletePrediction) {

        val place = withContext(Dispatchers.Main) {
            fetchPlaceInfoFromMaps(placeId)
        }

        /**
         * Only a successfully fetched place is cached, keyed by its place id.
         */
        place?.let {
            SelectParkingPresenter.placesCache[placeId] = it
        }

        val deliveryAddress = place?.let {
            it.placeToDeliveryAddress(autocompletePrediction)
        }

        (presenter as SearchNewAddressPresenter).applyDeliveryAddress(deliveryAddress, SearchManager.SearchLocation.SearchAddressType.SearchResult)
    }

    private suspend fun fetchPlaceInfoFromMaps(placeId: String): Place? {

        var place: Place? = null

        val request: FetchPlaceRequest = FetchPlaceRequest.builder(placeId, placeFields).setSessionToken(sessionToken).build()

        try {
            place = withContext(Dispatchers.IO) {
                // After 10 seconds this yields null instead of throwing, so a timeout reaches the
                // caller as a null place.
                withTimeoutOrNull(10_000L) {
                    val fetchPlaceResponse = placesClient.fetchPlace(request).await()

                    fetchPlaceResponse.place
                }
            }

        } catch (e: Exception) {
            if (e.isNetworkError()) {
                (presenter as SearchNewAddressPresenter).handleError(APIException.createNetworkException((presenter as BasePresenter<*, *>).context, e, null))
            }
        } finally {
            // A new session starts after every place lookup
            sessionToken = AutocompleteSessionToken.newInstance()
        }

        return place
    }

    suspend fun getAutocompleteObservable(query: String) {

        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(sessionToken)
            .setQuery(query)
            .build()

        val response = placesClient.findAutocompletePredictions(request)

        // A timeout makes the inner block yield null. The !! then throws, the catch below handles
        // it, and the result becomes an empty list.
        val predictionResults = try {
            withContext(Dispatchers.IO) {
                withTimeoutOrNull(10_000L) {
                    val result = response.await()

                    result.autocompletePredictions
                }
            }!!
        } catch (e: Exception) {
            // Only network errors are reported; any other exception silently gives no predictions.
            if (e.isNetworkError()) {
                (presenter as SearchNewAddressPresenter).handleError(APIException.createNetworkException((presenter as BasePresenter<*, *>).context, e, null))
            }
            listOf()
        }

        // The presenter receives a wrapper on every path, including the empty-list fallback.
        val result = AutocompleteResultWrapper(predictionResults, query)
        (presenter as SearchNewAddressPresenter).showSearchResults(result)
    }
}
