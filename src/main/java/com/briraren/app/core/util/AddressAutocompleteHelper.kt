package com.briraren.app.core.util

import android.content.Context
import android.location.Address
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.net.APIException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import java.util.concurrent.ConcurrentHashMap

/**
 * Helper for connecting this application with the Google Autocomplete API
 *
 * @param addressOnly When true predictions will be restricted to addresses only
 * @param locationBias When non-null, the predictions will be biased towards the given bounds
 */
class AddressAutocompleteHelper(
    private val addressOnly: Boolean = false,
    private val locationBias: RectangularBounds? = null,
) {
    private lateinit var placesClient: PlacesClient
    private lateinit var sessionToken: AutocompleteSessionToken
    var searchJob: Job? = null
        private set
    /**
     * Resolved from Koin when the helper is constructed, so Koin must already be started. It is
     * used for geocoding and for building APIException.
     */
    private val context: Context = KoinJavaComponent.get(Context::class.java)

    /**
     * Initializes the Places API, creates the places client and starts a new session.
     *
     * @param context An Android [Context]
     * @param mapsApiKey A valid maps API key for the Google Places API
     */
    fun initialize(context: Context, mapsApiKey: String) {
        Places.initializeWithNewPlacesApiEnabled(context, mapsApiKey)
        placesClient = Places.createClient(context)

        // Setting the token is what search and fetchPlaceInfo check to decide whether initialize
        // has run.
        sessionToken = AutocompleteSessionToken.newInstance()
    }

    /**
     * Searches for place predictions using the [query].
     *
     * If [geocodeFirst] is true, obtains further geocoding information for the first prediction in
     * the response.
     *
     * @param coroutineScope The [LifecycleCoroutineScope] to attach the autocompletion job to
     * @param query The [String] to search predictions for
     * @param onSuccess Callback executed when the prediction request completes
     * @param onError Callback executed when the prediction request fails because of a network error
     * @param geocodeFirst Whether to perform geocoding for the first prediction in the response
     */
    fun search(
        coroutineScope: LifecycleCoroutineScope,
        query: String,
        onSuccess: (AutocompleteResults) -> Unit,
        onError: (Throwable) -> Unit,
        geocodeFirst: Boolean
    ) {
        // Before initialize the session token is unset, so the caller gets an empty result at once
        // instead of a lateinit failure.
        if (!::sessionToken.isInitialized) {
            onSuccess(AutocompleteResults(query, emptyList(), GeocodeResponse()))
            return
        }

        // Only the latest query may report results. A superseded search is cancelled and then
        // returns through the cancellation branch below without calling either callback.
        searchJob?.cancel()

        searchJob = coroutineScope.launch(Dispatchers.Main) {
            val requestBuilder = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(sessionToken)
                .setQuery(query)

            // Restrict the response to only addresses, if required
            if (addressOnly) {
                requestBuilder.setTypesFilter(listOf("address"))
            }

            // Bias predictions to the given bounds, if any
            locationBias?.let { bounds -> requestBuilder.setLocationBias(bounds) }

            // Create the prediction request task
            val task = placesClient.findAutocompletePredictions(requestBuilder.build())

            // Perform the autocomplete request
            val predictions = try {
                // Wait for the task to finish, and retrieve the list of predictions
                withContext(Dispatchers.IO) {
                    task.await().autocompletePredictions
                }
            } catch (e: java.lang.Exception) {
                // Only network errors reach onError, and the search then stops without onSuccess.
                // Any other failure is reported as a successful search with no predictions.
                if (isNetworkError(e)) {
                    onError(APIException.fromThrowable(context, e, null))
                    return@launch
                } else if (isCancellation(e)) {
                    return@launch
                }

                emptyList()
            }

            // Obtain a prediction to use for geocoding data, if requested
            val prediction = if (geocodeFirst) predictions.firstOrNull() else null

            // Geocoding runs only when geocodeFirst is set and at least one prediction came back.
            // Otherwise the response is the all-default "no request made".
            val geocodeResponse = if (prediction == null) {
                GeocodeResponse()
            } else {
                // Perform the geocoding request
                withContext(Dispatchers.IO) {
                    // This turns true whenever searchForAddressWithQuery returns without throwing,
                    // even with a null or empty result. It stays false when the call throws.
                    var requestMade = false

                    // Ignore any errors, the geocode data isn't necessary, so treat any error as
                    // "no address resolved"
                    var error: Throwable? = null

                    // Obtain address information for the prediction
                    val address = try {
                        // A null style gives the plain full text, which is both the geocoding
                        // query and the cache key.
                        val fullText = prediction.getFullText(null).toString()
                        // Only the first address is used, and it is cached only when one was
                        // found.
                        PlaceUtil.searchForAddressWithQuery(1, context, fullText)
                            ?.firstOrNull()
                            ?.also { address -> placeAddressCache[fullText] = address}
                            .also { requestMade = true }
                    } catch (e: Exception) {
                        error = e
                        null
                    }

                    GeocodeResponse(address, requestMade, error)
                }
            }

            // Notify the caller of the results
            onSuccess(
                AutocompleteResults(
                    query = query,
                    suggestions = predictions,
                    geocodeResponse = geocodeResponse
                )
            )

            // Cleared only on normal completion. A cancelled job keeps its slot until the next
            // search replaces it.
            searchJob = null
        }
    }

    /**
     * Asynchronously fetches extra place information. If successful, the [Place] will be returned via
     * the [onSuccess] callback.
     *
     * Will call the [onSuccess] callback immediately if [initialize] has not been called yet.
     *
     * @param coroutineScope The [LifecycleCoroutineScope] to attach the autocompletion job to
     * @param autocompletePrediction An [AutocompletePrediction] to fetch the place info for
     * @param onSuccess Callback executed when the place info is fetched successfully. The fetched
     * [Place] will be the second parameter.
     * @param onError Callback executed when the place fetch fails
     */
    fun fetchPlaceInfo(
        coroutineScope: LifecycleCoroutineScope,
        autocompletePrediction: AutocompletePrediction,
        onSuccess: (AutocompletePrediction, Place?) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // As in search, an uninitialized helper answers at once with a null place.
        if (!::sessionToken.isInitialized) {
            onSuccess(autocompletePrediction, null)
            return
        }

        coroutineScope.launch(Dispatchers.Main) {
            val placeId = autocompletePrediction.placeId

            // Look for the requested place in the cache
            val cachedPlace = placeDataCache[placeId]
            // A cache hit calls back immediately without any request and leaves the session token
            // unchanged.
            if (cachedPlace != null) {
                onSuccess(autocompletePrediction, cachedPlace)
                return@launch
            }

            // If the place was not in cache, perform a fetch
            try {
                withContext(Dispatchers.Main) {
                    // Create the place fetch request
                    val request = FetchPlaceRequest.builder(placeId, placeFields)
                        .setSessionToken(sessionToken)
                        .build()

                    try {
                        // Perform the fetch
                        val place = withContext(Dispatchers.IO) { placesClient.fetchPlace(request).await().place }

                        place
                    } catch (e: java.lang.Exception) {
                        if (isNetworkError(e)) {
                            // Rethrown so the outer catch routes it to onError. Any other failure
                            // yields a null place, delivered through onSuccess and not cached.
                            throw APIException.fromThrowable(context, e, null)
                        } else {
                            null
                        }
                    } finally {
                        // Fetching a place ends the autocomplete session, so a fresh token is
                        // started whether the fetch succeeded or failed.
                        sessionToken = AutocompleteSessionToken.newInstance()
                    }
                }?.also { place ->
                    placeDataCache[placeId] = place
                }.also { place ->
                    onSuccess(autocompletePrediction, place)
                }
            } catch (e: Throwable) {
                // A cancelled fetch is reported as success with no place rather than as an error.
                if (isCancellation(e)) {
                    onSuccess(autocompletePrediction, null)
                } else {
                    onError(e)
                }
            }
        }
    }

    /**
     * Data class containing information returned asynchronously from an autocompletion request.
     *
     * @property query The query the predictions were searched for
     * @property suggestions A list of place predictions for the query, if any
     * @property geocodeResponse The result of a geocoding request for the first prediction
     */
    data class AutocompleteResults(
        val query: String,
        val suggestions: List<AutocompletePrediction>,
        val geocodeResponse: GeocodeResponse
    )

    /**
     * Data class containing information returned from a geocoding request.
     *
     * @property address The address returned from the geocode request
     * @property requestWasMade Whether a geocode request was actually made
     * @property error Any error that occurred during the geocode request, if one did
     */
    data class GeocodeResponse(
        val address: Address? = null,
        val requestWasMade: Boolean = false,
        val error: Throwable? = null
    )

    companion object {
        /**
         * Fetched places, and so cached ones, carry only these fields.
         */
        private val placeFields = listOf(
            Place.Field.ID,
            Place.Field.LOCATION,
            Place.Field.FORMATTED_ADDRESS,
            Place.Field.ADDRESS_COMPONENTS
        )
        /**
         * These caches live in the companion, so every helper instance in the process shares them.
         * The concurrent maps tolerate writes from the IO and Main dispatchers.
         */
        private val placeDataCache = ConcurrentHashMap<String, Place>()
        private val placeAddressCache = ConcurrentHashMap<String, Address>()
    }
}
