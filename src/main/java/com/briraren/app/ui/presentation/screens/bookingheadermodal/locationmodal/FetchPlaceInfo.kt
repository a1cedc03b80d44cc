/*
 * Success callback for a place lookup started by fetchPlaceInfo. When a Place is returned, it logs
 * a booking_search_results analytics event. The event carries the query, the chosen prediction
 * text, the place's address fields, and rounded distances to the nearest delivery zone
 * agglomeration and to the nearest station. Either way, it then asks the presenter to select the
 * place as a search-result address, passing null when no place came back.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import android.location.Location
import androidx.core.os.bundleOf
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.util.toAddressBundle
import com.briraren.app.core.util.toDeliveryAddress
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationAdapterItem
import kotlin.math.roundToInt

class FetchPlaceInfo(
    private val provider: BookingHeaderLocationModalDataProvider,
    private val searchResult: SearchLocationAdapterItem.SearchResult,
) : (AutocompletePrediction, Place?) -> Unit {

    override fun invoke(prediction: AutocompletePrediction, place: Place?) {
        if (place != null) {
            // A Location is built so that distanceTo can be used, which measures straight-line
            // distance in metres. It is null when the place has no coordinates.
            val location = place.location?.let { latLng ->
                Location("").apply {
                    latitude = latLng.latitude
                    longitude = latLng.longitude
                }
            }

            // Null when no delivery zone has a known agglomeration
            val distanceToDeliveryZone = location?.let { placeLocation ->
                provider.locations.deliveryZones
                    .mapNotNull { zone ->
                        provider.locations.findAgglomerationById(zone.agglomerationId)
                    }
                    .minOfOrNull { agglomeration -> agglomeration.toLocation().distanceTo(placeLocation) }
                    ?.roundToInt()
            }

            // Distance to the closest parking, rounded to an Int (1234.6 m becomes 1235). It is
            // null when the place has no location or there are no parkings.
            val distanceToNearestStation = location?.let { placeLocation ->
                provider.locations.getAllParkings()
                    .minOfOrNull { station -> station.toLocation().distanceTo(placeLocation) }
                    ?.roundToInt()
            }

            val searchPresenter = provider.presenter as BookingHeaderLocationModalPresenter
            val placeExtras = place.toAddressBundle()
            // Null distances go into the bundle as null values. putAll then merges in the place's
            // address fields, replacing any key with the same name.
            val searchExtras = bundleOf(
                "query" to searchResult.searchRequest,
                "selected_address" to searchResult.searchResult.getFullText(null).toString(),
                "distance_to_delivery_zone" to distanceToDeliveryZone,
                "distance_to_station" to distanceToNearestStation,
            )
            searchExtras.putAll(placeExtras)
            searchPresenter.analyticsManager.logEvent(
                AnalyticsEvent("booking_search_results", params = searchExtras),
            )
        }
        // Runs even when place is null, so the presenter always receives a selection result.
        provider.presenter.selectAddress(
            place?.toDeliveryAddress(prediction),
            SearchManager.SearchLocation.SearchAddressType.SearchResult,
        )
    }
}
