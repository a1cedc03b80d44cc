/*
 * Defines the two row holders for the additional-drivers list. The driver-info holder keeps its
 * binding and the interaction callback, so the adapter can fill its views and wire the remove
 * click. The empty-state holder needs only its root view. The sealed parent ties each holder to
 * one item subtype through T, so a `when` over holders is exhaustive.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.additionaldrivers

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.databinding.ItemBookingDetailsAdditionalDriverInfoBinding
import com.briraren.app.databinding.ItemBookingDetailsNoDriversAddedBinding
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailViewInteraction

sealed class AdditionalDriversViewHolder<T : BookingDetailAdapterItem.AdditionalDriverItem>(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The binding and interaction are public because the adapter's bind step reads them directly
     * rather than through methods here.
     */
    class AdditionalDriverInfoViewHolder(
        val binding: ItemBookingDetailsAdditionalDriverInfoBinding,
        val interaction: BookingDetailViewInteraction
    ) : AdditionalDriversViewHolder<BookingDetailAdapterItem.AdditionalDriverItem.DriverInfoItem>(
        binding
    ) {
        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    class NoDriversAddedViewHolder(binding: ItemBookingDetailsNoDriversAddedBinding) :
        AdditionalDriversViewHolder<BookingDetailAdapterItem.AdditionalDriverItem.AddNewDriver>(
            binding
        )

}
