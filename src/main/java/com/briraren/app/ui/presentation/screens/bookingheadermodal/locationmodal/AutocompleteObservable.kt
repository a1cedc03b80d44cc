/*
 * Turns one round of address autocomplete results into an AutocompleteResultWrapper and passes it
 * to the location modal presenter. The geocoding part of the results sets a delivery status by
 * testing the geocoded point against the provider's delivery zones. The station list comes from
 * the suggestions given at construction, keeping only Parking entries. Geocode requests are logged
 * to analytics, and unexpected geocoding failures are sent to Crashlytics.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.AddressAutocompleteHelper
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.isCancellation
import com.briraren.app.core.util.isNetworkError
import com.briraren.app.core.util.toDeliveryAddress
import com.briraren.app.ui.presentation.screens.searchlocation.AddressDeliveryStatus
import com.briraren.app.ui.presentation.screens.searchlocation.AutocompleteResultWrapper

class AutocompleteObservable(
    private val provider: BookingHeaderLocationModalDataProvider,
    private val suggestions: List<Any?>,
) : (AddressAutocompleteHelper.AutocompleteResults) -> Unit {

    override fun invoke(results: AddressAutocompleteHelper.AutocompleteResults) {
        val geocodedAddress = results.geocodeResponse.address?.toDeliveryAddress()

        // Report any error that comes from the geocoding
        val geocodingStatus = results.geocodeResponse
        val error = geocodingStatus.error
        // Analytics and crash reporting run only when a geocode request was made. Network errors
        // and cancellations count as expected and are not recorded.
        if (geocodingStatus.requestWasMade) {
            provider.analyticsManager.logEvent(AnalyticsEvent("booking_geocode_request"))

            if (error != null && !error.isNetworkError() && !error.isCancellation()) {
                CrashlyticsUtil.recordException(Exception("Unable to geocode address", error))
            }
        }

        // The order of checks sets the priority: an error wins even if an address came back, then
        // a missing address, then the zone test. The status is null when no request was made, so
        // the wrapper carries no delivery status.
        val geocodingLocationStatus = if (geocodingStatus.requestWasMade) {
            if (error != null)
                AddressDeliveryStatus.ERROR
            else if (geocodedAddress == null)
                AddressDeliveryStatus.NO_RESULT
            else if (provider.buildDeliveryZones().any { it.polygonsContainer.contains(geocodedAddress.toLatLng()) })
                AddressDeliveryStatus.INSIDE_ZONE
            else
                AddressDeliveryStatus.OUTSIDE_ZONE
        } else {
            null
        }

        val wrapper = AutocompleteResultWrapper(
            predictionResults = results.suggestions,
            searchQuery = results.query,
            stations = suggestions.filterIsInstance<Parking>(),
            suggestedDeliveryAddress = geocodedAddress,
            addressDeliveryStatus = geocodingLocationStatus,
        )

        provider.presenter.showResults(wrapper)
    }
}
