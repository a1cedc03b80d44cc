/*
 * Defines the closed set of item kinds shown on the bookings screen, so code that consumes them
 * can branch exhaustively. Some items carry only fixed content (header, placeholder, section
 * titles, empty-state text), while the rental items carry a booking and its location. Filter and
 * LoadMore each carry a FilterType, linking the selected tab to what is paged. CriticalStageType
 * turns a missing-info value into a stage with an analytics string.
 */
package com.briraren.app.ui.presentation.screens.bookings

import androidx.annotation.StringRes
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.model.server.ParkingAccess
import com.briraren.app.core.util.MissingInfoForBooking
import org.joda.time.DateTime

sealed class BookingsAdapterItem {

    data object Header : BookingsAdapterItem()

    data class Filter(
        val filterType: FilterType,
        val hasRedDotOnCurrentBooking: Boolean,
        val hasRedDotOnPastBooking: Boolean,
    ) : BookingsAdapterItem()

    data object NoRentalYet : BookingsAdapterItem()

    /**
     * A null totalBookings lets a section be built without a count.
     */
    data class Section(
        @StringRes val headerStringRes: Int,
        val totalBookings: Int?,
    ) : BookingsAdapterItem()

    data class EmptyContentText(
        @StringRes val stringRes: Int,
    ) : BookingsAdapterItem()

    /**
     * isCarReady and isFrStation default to false, so callers that omit them get false rather than
     * an error.
     */
    data class CurrentAndFutureRental(
        val booking: Booking,
        val location: BookingLocation,
        val vehicle: Vehicle,
        val parkingAccessType: ParkingAccess?,
        val isAdditionalDriver: Boolean,
        val criticalStageType: CriticalStageType?,
        val isCarReady: Boolean = false,
        val isFrStation: Boolean = false,
    ) : BookingsAdapterItem()

    data class PastAndCanceledRental(
        val booking: Booking,
        val location: BookingLocation,
        val isAdditionalDriver: Boolean,
        val instalmentClaim: Init.Claim?,
        val instalmentRequestedOn: DateTime?,
    ) : BookingsAdapterItem()

    data class LoadMore(
        val filterType: FilterType,
    ) : BookingsAdapterItem()

    data class PendingRental(
        val booking: Booking,
        val location: BookingLocation,
    ) : BookingsAdapterItem()

    enum class FilterType {
        CURRENT,
        PAST,
        CANCELED,
    }

    enum class CriticalStageType {
        COMPLETE_PROFILE,
        ADDITIONAL_DOCUMENTS,
        RETRY_DEPOSIT,
        DVLA_MISSING,
        FISCAL_CODE_MISSING,
        ADDRESS_MISSING,
        ;

        /**
         * Kotlin's lowercase() is locale-invariant, so RETRY_DEPOSIT always yields
         * "retry_deposit".
         */
        fun getAnalyticsValue() = name.lowercase()

        companion object {
            // Maps each constant to the one with the same name, and null to null. The when has no
            // else branch, so adding a MissingInfoForBooking constant without a matching branch
            // stops compilation.
            fun fromMissingInfo(booking: MissingInfoForBooking?) = when (booking) {
                null -> null
                MissingInfoForBooking.COMPLETE_PROFILE -> COMPLETE_PROFILE
                MissingInfoForBooking.ADDITIONAL_DOCUMENTS -> ADDITIONAL_DOCUMENTS
                MissingInfoForBooking.RETRY_DEPOSIT -> RETRY_DEPOSIT
                MissingInfoForBooking.DVLA_MISSING -> DVLA_MISSING
                MissingInfoForBooking.FISCAL_CODE_MISSING -> FISCAL_CODE_MISSING
                MissingInfoForBooking.ADDRESS_MISSING -> ADDRESS_MISSING
            }
        }
    }
}
