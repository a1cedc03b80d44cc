/*
 * Turns a successful autocomplete result into what the search screen shows. When a geocode request
 * was actually made, it logs an analytics event, reports unexpected geocode errors, and classifies
 * the geocoded address against the provider's delivery zones. Otherwise the status stays null. The
 * suggestions, stations, query, address and status then go to the presenter in one wrapper.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.briraren.app.core.util.AddressAutocompleteHelper
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.isCancellation
import com.briraren.app.core.util.isNetworkError
import com.briraren.app.core.util.toDeliveryAddress
import com.briraren.app.core.manager.AnalyticsEvent

internal class AutocompleteSuccessAction(
    private val provider: SearchLocationDataProvider,
    private val stations: List<*>
) : (AddressAutocompleteHelper.AutocompleteResults) -> Unit {

    override fun invoke(result: AddressAutocompleteHelper.AutocompleteResults) {
        val geocodeResponse = result.geocodeResponse
        val address = geocodeResponse.address?.toDeliveryAddress()
        val error = geocodeResponse.error
        val requestWasMade = geocodeResponse.requestWasMade

        if (requestWasMade) {
            provider.analyticsManager.trackEvent(AnalyticsEvent("booking_geocode_request"))

            // Cancellations and network errors are not reported
            if (error != null) {
                // Only errors that are neither cancellations nor network failures are recorded,
                // wrapped so that the original error stays attached as the cause.
                val isNetworkOrCanceled = error.isCancellation() || error.isNetworkError()
                if (!isNetworkOrCanceled) {
                    val colorGeocodeException = Exception("Unable to geocode address", error)
                    CrashlyticsUtil.recordException(colorGeocodeException)
                }
            }
        }

        // Branch order matters. An error wins even if an address came back, and address is
        // smart-cast to non-null in the zone check only because the NO_RESULT branch comes first.
        // Example: no error and an address inside one zone polygon gives INSIDE_ZONE, while an
        // address inside none gives OUTSIDE_ZONE.
        val addressDeliveryStatus = if (requestWasMade) {
            when {
                error != null -> AddressDeliveryStatus.ERROR
                address == null -> AddressDeliveryStatus.NO_RESULT
                // Check if the geocoded address is within a delivery zone
                provider.getDeliveryZoneWrappers().any {
                    it.polygonsContainer.contains(address.toLatLng())
                } -> AddressDeliveryStatus.INSIDE_ZONE
                else -> AddressDeliveryStatus.OUTSIDE_ZONE
            }
        } else {
            // No request was made, so no delivery status is shown.
            null
        }

        provider.presenter.showSearchResults(
            SearchLocationDataProvider.AutocompleteResultWrapper(
                result.suggestions,
                stations,
                result.query,
                address,
                addressDeliveryStatus
            )
        )
    }
}
