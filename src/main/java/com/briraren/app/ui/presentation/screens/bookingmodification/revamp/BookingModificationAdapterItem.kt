/*
 * Defines the closed set of rows a booking modification list can show, each a data class holding
 * what one row displays. Most blocks pair an original value with a modified one, plus flags for
 * whether the user may change that part and whether it already differs. Being sealed, a `when`
 * over it can cover every row kind without an else branch. DisplayableOptionElement is nested here
 * but is not an item; it only feeds OptionsBlock.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.revamp

import androidx.annotation.StringRes
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Vehicle
import org.joda.time.DateTime

sealed class BookingModificationAdapterItem {
    /**
     * Holds a string resource id rather than text, so the title is resolved to a string wherever
     * it is displayed.
     */
    data class SectionTitle(@StringRes val headerStringRes: Int) : BookingModificationAdapterItem()
    /**
     * Departure and return each get their own can-modify and has-modification flag, so either side
     * can be locked or changed independently.
     */
    data class DatesBlock(
        val startDate: DateTime,
        val endDate: DateTime,
        val modifiedStartDate: DateTime,
        val modifiedReturnDate: DateTime,
        val isUserOnHold: Boolean,
        val canModifyDepartureDate: Boolean,
        val canModifyReturnDate: Boolean,
        val hasModificationInDepartureDate: Boolean,
        val hasModificationInReturnDate: Boolean,
    ) : BookingModificationAdapterItem()

    data class StationBlock(
        val originalBookingLocation: BookingLocation.Station,
        val modifiedBookingLocation: BookingLocation.Station?,
        val canModifyStation: Boolean,
        val hasModificationInStation: Boolean,
    ) : BookingModificationAdapterItem()

    /**
     * Both flight records are nullable, so this block can be built for a booking with no flight
     * information.
     */
    data class AirportInfoBlock(
        val originalFlightInformation: Booking.FlightInformations?,
        val modifiedFlightInformation: Booking.FlightInformations?,
        val hasModificationInAirportInformation: Boolean,
        val canModifyFlightInfos: Boolean,
    ) : BookingModificationAdapterItem()

    data class DeliveryAddressBlock(
        val addressLine1: String,
        val addressLine2: String,
    ) : BookingModificationAdapterItem()

    data class CarModelBlock(
        val originalVehicle: Vehicle?,
        val modifiedVehicle: Vehicle?,
        val isDelivery: Boolean,
        val hasModificationInVehicle: Boolean,
        val canModifyVehicle: Boolean,
        val isVehicleAvailable: Boolean,
    ) : BookingModificationAdapterItem()

    data class OptionsBlock(
        val displayableOptionElement: List<DisplayableOptionElement>,
        val hasAvailablePhysicalOptions: Boolean,
        val canChangeOptions: Boolean,
    ) : BookingModificationAdapterItem()

    data class ProtectionBlock(
        val hasModificationsForInsurancePackage: Boolean,
        val hasDeletedTyreProtection: Boolean,
        val originalProtectionName: String,
        val modifiedProtectionName: String,
        val canModifyProtection: Boolean,
        val tyreProtectionName: String?,
    ) : BookingModificationAdapterItem() {

        // String form and hash follow the names first, then the flags.
        override fun toString(): String =
            "ProtectionBlock(originalProtectionName=$originalProtectionName" +
                ", modifiedProtectionName=$modifiedProtectionName" +
                ", tyreProtectionName=$tyreProtectionName" +
                ", hasModificationsForInsurancePackage=$hasModificationsForInsurancePackage" +
                ", hasDeletedTyreProtection=$hasDeletedTyreProtection" +
                ", canModifyProtection=$canModifyProtection)"

        // Folds each field into the running result by multiplying it by 31 first; a null
        // tyreProtectionName adds 0 and each flag adds 1 or 0. It covers the same six properties
        // the generated equals compares, so equal blocks still hash alike. Flipping only
        // canModifyProtection from false to true raises the result by exactly 1.
        override fun hashCode(): Int {
            var result = originalProtectionName.hashCode()
            result = 31 * result + modifiedProtectionName.hashCode()
            result = 31 * result + (tyreProtectionName?.hashCode() ?: 0)
            result = 31 * result + (if (hasModificationsForInsurancePackage) 1 else 0)
            result = 31 * result + (if (hasDeletedTyreProtection) 1 else 0)
            result = 31 * result + (if (canModifyProtection) 1 else 0)
            return result
        }
    }

    /**
     * Distances arrive as strings; only the new one may be null.
     */
    data class MileageBlock(
        val currentPackageDistance: String,
        val newPackageDistance: String?,
        val canAddMileage: Boolean,
        val isAlreadyAtMaximum: Boolean,
    ) : BookingModificationAdapterItem()

    /**
     * Not a subclass of the sealed type; with defaults it is a title-only entry, unstruck and not
     * a placeholder.
     */
    data class DisplayableOptionElement(
        val title: String,
        val subtitle: String? = null,
        val shouldStrikeThrough: Boolean = false,
        val isEmptyPlaceholder: Boolean = false,
    )
}
