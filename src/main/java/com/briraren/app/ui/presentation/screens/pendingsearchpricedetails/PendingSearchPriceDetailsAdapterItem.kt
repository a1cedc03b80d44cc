/*
 * Models the rows of the price details list as a sealed hierarchy: a vehicle block, a priced
 * detail line and a section title. Displayed values are already formatted strings. Section titles
 * carry a string and an icon resource, and only the protections title can flag that no insurance
 * is included.
 */
package com.briraren.app.ui.presentation.screens.pendingsearchpricedetails

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.briraren.app.core.model.server.Vehicle
import com.virtuo.customer.R

sealed class PendingSearchPriceDetailsAdapterItem {
    data class VehicleBlock(
        val vehicleName: String,
        val seatCapacity: String,
        val luggageCapacity: String,
        val carPictureUrl: String?,
        val vehiclePrice: String,
        val pricePerDay: String
    ) : PendingSearchPriceDetailsAdapterItem() {
        /**
         * Name is brand and model joined by one space, counts become text, and a null or blank
         * front-view URL becomes null so the holder gets no empty URL.
         */
        constructor(vehicle: Vehicle, vehiclePrice: String, pricePerDay: String) : this(
            listOf(vehicle.brand, vehicle.model).joinToString(" "),
            vehicle.seatsCount.toString(),
            vehicle.luggageCount.toString(),
            vehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.Frontview).takeUnless { it.isNullOrBlank() },
            vehiclePrice,
            pricePerDay
        )
    }

    data class DetailElement(
        val name: String,
        val totalPrice: String,
        val subtitle: String?
    ) : PendingSearchPriceDetailsAdapterItem()

    sealed class SectionTitle(
        @StringRes val titleResId: Int,
        @DrawableRes val iconResId: Int
    ) : PendingSearchPriceDetailsAdapterItem() {
        open val hasNoInsurance: Boolean
            get() = false

        object Options : SectionTitle(R.string.booking_flow_summary_options_section_title, R.drawable.ic_phoenix_folder_plus)
        object Fees : SectionTitle(R.string.booking_flow_summary_fees_section_title, R.drawable.ic_legal_document)
        data class Protections(override val hasNoInsurance: Boolean) : SectionTitle(R.string.booking_flow_summary_protections_section_title, R.drawable.ic_phoenix_umbrella)
    }
}
