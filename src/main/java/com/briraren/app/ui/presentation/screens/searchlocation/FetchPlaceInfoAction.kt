/*
 * Handles the details fetched for a tapped autocomplete prediction. When a place came back, it
 * measures how far the place lies from the nearest parking and the nearest delivery zone. It also
 * collects the place's address components and coordinates, and sends them with the query and
 * chosen text as one analytics event. In every case it then hands the presenter the place
 * converted to a delivery address, or null when no place was returned, as a search-result
 * selection.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import android.location.Location
import androidx.core.os.bundleOf
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.SearchManager.SearchLocation.SearchAddressType
import com.briraren.app.core.util.placeToDeliveryAddress
import kotlin.math.roundToInt

internal class FetchPlaceInfoAction(
    private val provider: SearchLocationDataProvider,
    private val searchResult: SearchLocationAdapterItem.SearchResult
) : (AutocompletePrediction, Place?) -> Unit {

    override fun invoke(
        autocompletePrediction: AutocompletePrediction,
        place: Place?
    ) {
        place?.let {
            // Wraps the place coordinates in an Android Location so distanceTo can be used. This
            // is null when the place has no coordinates, which makes both distances null.
            val predictionLocation = place.location?.let {
                Location("").apply {
                    latitude = it.latitude
                    longitude = it.longitude
                }
            }

            // Distance in metres, rounded, from the place to the closest parking, or null when
            // there are no parkings. Example: parkings at 812.4 m and 1530.9 m give 812.
            val distanceFromClosestParking = predictionLocation?.let { placeLocation ->
                provider.locations.getAllParkings()
                    .minOfOrNull { it.toLocation().distanceTo(placeLocation) }
                    ?.roundToInt()
            }

            // Zones are measured through their agglomeration's location, not their polygons. Zones
            // whose agglomeration id is not found are skipped.
            val distanceFromClosestDeliveryZone = predictionLocation?.let { placeLocation ->
                provider.locations.deliveryZones
                    .mapNotNull { provider.locations.findAgglomerationById(it.agglomerationId) }
                    .minOfOrNull { it.toLocation().distanceTo(placeLocation) }
                    ?.roundToInt()
            }

            /* Address components */
            val addressComponents = place.addressComponents?.asList()
            // Returns the first component whose types include the given type, or null when none
            // matches or the place has no components.
            fun Place.getCompoment(type: String) = addressComponents?.firstOrNull { it.types.contains(type) }

            val addressMetadata = bundleOf(
                "country" to place.getCompoment("country")?.shortName,
                "city" to place.getCompoment("locality")?.name,

                "zipcode" to place.getCompoment("postal_code")?.name,
                "street_name" to place.getCompoment("route")?.name,
                "street_number" to place.getCompoment("street_number")?.name,

                "latitude" to place.location?.latitude,
                "longitude" to place.location?.longitude,

                // Lowest degree of details (descending order)
                "county" to place.getCompoment("administrative_area_level_2")?.name,
                "state" to place.getCompoment("administrative_area_level_1")?.name
            )

            // getFullText(null) returns the prediction text without styling spans.
            val analyticsMetadata = bundleOf(
                "query" to searchResult.searchRequest,
                "selected_address" to searchResult.searchResult.getFullText(null).toString(),
                "distance_to_delivery_zone" to distanceFromClosestDeliveryZone,
                "distance_to_station" to distanceFromClosestParking
            )
            // Address keys are merged into the analytics bundle. The two key sets do not overlap,
            // so nothing is overwritten.
            analyticsMetadata.putAll(addressMetadata)

            provider.presenter.analyticsManager.trackEvent(
                AnalyticsEvent("booking_search_results", params = analyticsMetadata)
            )
        }

        // Runs even when place is null, so the presenter always receives a selection call.
        provider.presenter.selectAddress(
            place?.placeToDeliveryAddress(autocompletePrediction),
            SearchAddressType.SearchResult
        )
    }
}
