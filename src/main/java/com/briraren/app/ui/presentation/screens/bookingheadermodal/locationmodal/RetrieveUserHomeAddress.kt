/*
 * Searches places with a free-text query and accepts the first result whose city and postal code
 * match exactly and whose street matches ignoring case. A match is stored in selectedAddress, and
 * the results are refreshed when the query is empty. Failures are swallowed, and only those that
 * are neither network errors nor cancellations go to Crashlytics.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.PlaceUtil
import com.briraren.app.core.util.isCancellation
import com.briraren.app.core.util.isNetworkError
import com.briraren.app.core.util.toDeliveryAddress

internal suspend fun BookingHeaderLocationModalDataProvider.retrieveUserHomeAddress(
    query: String,
    locality: String,
    postalCode: String,
    street: String,
) {
    try {
        val context = presenter.context
        // context!! throws when the presenter has no context, which lands in the catch below.
        // ifEmpty turns an empty list into null, so no match is found.
        val potentialHomeAddress = PlaceUtil.searchForAddressWithQuery(5, context!!, query)
            ?.ifEmpty { null }
            ?.map { it.toDeliveryAddress() }
            ?.firstOrNull {
                // A result with a null street never matches, because the safe call yields null
                // rather than true.
                it.city == locality &&
                    it.postalCode == postalCode &&
                    it.street?.equals(street, ignoreCase = true) == true
            }

        if (potentialHomeAddress != null) {
            selectedAddress = potentialHomeAddress
            // Refresh the results when the query is empty
            val queryValue = presenter.queryFlow.value
            if (queryValue == null || queryValue.isBlank())
                presenter.showResults(null)
        }
    } catch (exc: Exception) {
        if (!exc.isNetworkError() && !exc.isCancellation())
            CrashlyticsUtil.recordException(exc)
    }
}
