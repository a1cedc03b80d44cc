/*
 * Turns a list of booking modification items into RecyclerView rows. getItemViewType maps each
 * item's subtype to a layout resource ID. That ID comes back to onCreateViewHolder as the view
 * type, which inflates the matching binding and wraps it in a view holder. onBindViewHolder then
 * hands the item at that position to the holder. The layout ID is the only link between an item
 * and its holder, so the two when blocks must stay in step, and the interactive holders all share
 * the single interactionInterface given to the constructor.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.revamp

import com.briraren.app.ui.presentation.screens.bookingmodification.BookingModificationViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.briraren.app.databinding.ItemBookingDetailsTitleSectionBinding
import com.briraren.app.databinding.ItemBookingModificationAirportInfoBinding
import com.briraren.app.databinding.ItemBookingModificationCarModelBinding
import com.briraren.app.databinding.ItemBookingModificationDatesBinding
import com.briraren.app.databinding.ItemBookingModificationDeliveryAddressBinding
import com.briraren.app.databinding.ItemBookingModificationMileageBinding
import com.briraren.app.databinding.ItemBookingModificationOptionsBinding
import com.briraren.app.databinding.ItemBookingModificationProtectionsBinding
import com.briraren.app.databinding.ItemBookingModificationStationBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

/**
 * [RecyclerView.Adapter] implementation for the booking modification list.
 */
class BookingModificationAdapter(
    context: Context,
    val interactionInterface: BookingModificationViewInteraction,
) : ListAdapter<BookingModificationAdapterItem, BookingModificationViewHolder<*>>(
    SimpleDiffUtilItemCallback()
) {
    /**
     * Layout resource IDs serve as the view types, so they are distinct and need no separate
     * constants. This when is an expression with no else branch, so the compiler requires a branch
     * for every item subtype, and a new subtype will not build until it is mapped here.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is BookingModificationAdapterItem.SectionTitle -> R.layout.item_booking_details_title_section
        is BookingModificationAdapterItem.DatesBlock -> R.layout.item_booking_modification_dates
        is BookingModificationAdapterItem.MileageBlock -> R.layout.item_booking_modification_mileage
        is BookingModificationAdapterItem.OptionsBlock -> R.layout.item_booking_modification_options
        is BookingModificationAdapterItem.CarModelBlock -> R.layout.item_booking_modification_car_model
        is BookingModificationAdapterItem.ProtectionBlock -> R.layout.item_booking_modification_protections
        is BookingModificationAdapterItem.DeliveryAddressBlock -> R.layout.item_booking_modification_delivery_address
        is BookingModificationAdapterItem.StationBlock -> R.layout.item_booking_modification_station
        is BookingModificationAdapterItem.AirportInfoBlock -> R.layout.item_booking_modification_airport_info
    }

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Each binding is inflated with attachToParent set to false because the RecyclerView adds the
     * row view itself. Any view type without its own branch falls to the else branch, so a layout
     * added to getItemViewType but not here silently gets a section title holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingModificationViewHolder<*> = when (viewType) {
        R.layout.item_booking_modification_airport_info -> BookingModificationViewHolder.FlightInfoViewHolder(
            ItemBookingModificationAirportInfoBinding.inflate(inflater, parent, false),
            interactionInterface
        )
        R.layout.item_booking_modification_car_model -> BookingModificationViewHolder.CarModelViewHolder(
            ItemBookingModificationCarModelBinding.inflate(inflater, parent, false),
            interactionInterface
        )
        R.layout.item_booking_modification_dates -> BookingModificationViewHolder.DatesViewHolder(
            ItemBookingModificationDatesBinding.inflate(inflater, parent, false),
            interactionInterface
        )
        // Unlike the other block holders, this holder and the section title holder receive no
        // interactionInterface.
        R.layout.item_booking_modification_delivery_address -> BookingModificationViewHolder.DeliveryAddressViewHolder(
            ItemBookingModificationDeliveryAddressBinding.inflate(inflater, parent, false)
        )
        R.layout.item_booking_modification_mileage -> BookingModificationViewHolder.MileageViewHolder(
            ItemBookingModificationMileageBinding.inflate(inflater, parent, false),
            interactionInterface
        )
        R.layout.item_booking_modification_options -> BookingModificationViewHolder.OptionsViewHolder(
            ItemBookingModificationOptionsBinding.inflate(inflater, parent, false),
            interactionInterface
        )
        R.layout.item_booking_modification_protections -> BookingModificationViewHolder.ProtectionsViewHolder(
            ItemBookingModificationProtectionsBinding.inflate(inflater, parent, false),
            interactionInterface
        )
        R.layout.item_booking_modification_station -> BookingModificationViewHolder.StationViewHolder(
            ItemBookingModificationStationBinding.inflate(inflater, parent, false),
            interactionInterface
        )
        else -> BookingModificationViewHolder.SectionTitleViewHolder(
            ItemBookingDetailsTitleSectionBinding.inflate(inflater, parent, false)
        )
    }

    /**
     * The holder is star-projected, so the item reaches the right holder type only because
     * onCreateViewHolder built that holder from this position's view type.
     */
    override fun onBindViewHolder(holder: BookingModificationViewHolder<*>, position: Int) = holder.bind(getItem(position))
}
