/*
 * Shows the booking modification page as a RecyclerView list built from
 * BookingModificationAdapterItem blocks, each drawn by its own view holder. getItemViewType turns
 * an item's subtype into a layout resource id, and onCreateViewHolder turns that same id back into
 * the matching binding and holder. onBindViewHolder then gives the item at that position to the
 * holder. Most holders get the shared viewInteraction, which is where user taps leave the list.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationAdapterItem
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.R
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

/**
 * ListAdapter diffs each new list submitted to it on a background thread, so callers send a whole
 * list rather than changing items in place.
 */
class BookingModificationAdapter(
    context: Context, private val viewInteraction: BookingModificationViewInteraction
) : ListAdapter<BookingModificationAdapterItem, BookingModificationViewHolder<*>>(SimpleDiffUtilItemCallback()) {
    /**
     * The layout resource id is used directly as the view type, so onCreateViewHolder must switch
     * on the same R.layout values returned here.
     */
    @LayoutRes
    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so a new item subtype will not compile until it is given a
        // layout here and a holder below.
        return when (getItem(position)) {
            is BookingModificationAdapterItem.AirportInfoBlock -> R.layout.item_booking_modification_airport_info
            is BookingModificationAdapterItem.CarModelBlock -> R.layout.item_booking_modification_car_model
            is BookingModificationAdapterItem.DatesBlock -> R.layout.item_booking_modification_dates
            is BookingModificationAdapterItem.DeliveryAddressBlock -> R.layout.item_booking_modification_delivery_address
            is BookingModificationAdapterItem.MileageBlock -> R.layout.item_booking_modification_mileage
            is BookingModificationAdapterItem.OptionsBlock -> R.layout.item_booking_modification_options
            is BookingModificationAdapterItem.ProtectionBlock -> R.layout.item_booking_modification_protections
            is BookingModificationAdapterItem.StationBlock -> R.layout.item_booking_modification_station
            is BookingModificationAdapterItem.SectionTitle -> R.layout.item_booking_details_title_section
        }
    }

    /**
     * Created once from the constructor's context and reused for every inflate call.
     */
    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: BookingModificationViewHolder<*>, position: Int) {
        // The cast is unchecked, but each holder was built for the view type of its item, so a
        // holder only ever receives the item subtype it was made for.
        @Suppress("UNCHECKED_CAST")
        (holder as BookingModificationViewHolder<BookingModificationAdapterItem>).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingModificationViewHolder<*> {
        // Each case inflates with attachToRoot false, because RecyclerView attaches the row view
        // itself.
        return when (viewType) {
            R.layout.item_booking_modification_protections -> {
                BookingModificationViewHolder.ProtectionsViewHolder(
                    ItemBookingModificationProtectionsBinding.inflate(inflater, parent, false), viewInteraction
                )
            }
            R.layout.item_booking_modification_dates -> {
                BookingModificationViewHolder.DatesViewHolder(
                    ItemBookingModificationDatesBinding.inflate(inflater, parent, false), viewInteraction
                )
            }
            // Unlike the other block holders, this holder and the section title holder get no
            // viewInteraction.
            R.layout.item_booking_modification_delivery_address -> {
                BookingModificationViewHolder.DeliveryAddressViewHolder(
                    ItemBookingModificationDeliveryAddressBinding.inflate(inflater, parent, false)
                )
            }
            R.layout.item_booking_modification_mileage -> {
                BookingModificationViewHolder.MileageViewHolder(
                    ItemBookingModificationMileageBinding.inflate(inflater, parent, false), viewInteraction
                )
            }
            R.layout.item_booking_modification_options -> {
                BookingModificationViewHolder.OptionsViewHolder(
                    ItemBookingModificationOptionsBinding.inflate(inflater, parent, false), viewInteraction
                )
            }
            R.layout.item_booking_modification_car_model -> {
                BookingModificationViewHolder.CarModelViewHolder(
                    ItemBookingModificationCarModelBinding.inflate(inflater, parent, false), viewInteraction
                )
            }
            R.layout.item_booking_modification_airport_info -> {
                BookingModificationViewHolder.FlightInfoViewHolder(
                    ItemBookingModificationAirportInfoBinding.inflate(inflater, parent, false), viewInteraction
                )
            }
            R.layout.item_booking_modification_station -> {
                BookingModificationViewHolder.StationViewHolder(
                    ItemBookingModificationStationBinding.inflate(inflater, parent, false), viewInteraction
                )
            }
            else -> {
                // Only SectionTitle maps to item_booking_details_title_section, and that layout
                // reaches this else branch. Any unmapped view type would also get a title holder,
                // and binding it would then fail the cast in onBindViewHolder.
                BookingModificationViewHolder.SectionTitleViewHolder(
                    ItemBookingDetailsTitleSectionBinding.inflate(inflater, parent, false)
                )
            }
        }
    }
}
