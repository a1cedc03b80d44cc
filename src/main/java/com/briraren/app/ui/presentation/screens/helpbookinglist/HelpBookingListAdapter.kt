/*
 * Shows a help-center list in which rows of view type 7 display one booking, while every other
 * view type is created by the inherited HelpListAdapter. Booking rows inflate
 * ItemHelpBookingBinding. On bind, a row shows either a delivery address or a station image and
 * label, then the booking title and an optional separator. A row click sends the item to the same
 * HelpCenterAdapterViewInterface that supplies images, labels and titles.
 */
package com.briraren.app.ui.presentation.screens.helpbookinglist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.ItemHelpBookingBinding
import com.briraren.app.databinding.ViewStationOrDncImageBinding
import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterViewInterface
import com.briraren.app.ui.presentation.screens.help.HelpCenterBookingItem
import com.briraren.app.ui.presentation.screens.help.HelpListAdapter
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.view.StationOrDnCImageContainer
import com.virtuo.customer.R

internal class HelpBookingListAdapter(
    context: Context,
    private val viewAdapterInterface: HelpCenterAdapterViewInterface
) :
    HelpListAdapter(context, viewAdapterInterface) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only view type 7 gets the booking holder; any other type falls through to the base
        // adapter.
        if (7 == viewType) {
            val view = ItemHelpBookingBinding.inflate(inflater, parent, false)
            return HelpBookingViewHolder(view, viewAdapterInterface)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Booking-specific binding runs only when the holder and the item types match; a mismatch
        // leaves only the base binding below.
        if (holder is HelpBookingViewHolder && item is HelpCenterBookingItem) {
            // The listener is replaced on every bind, so a recycled holder reports its current
            // item, not the one it first showed.
            holder.itemView.setOnClickListener { holder.adapterInterface.onItemClick(item) }
            val isDnc: Boolean = item.booking.isDelivery

            val adapterInterface: HelpCenterAdapterViewInterface = holder.adapterInterface
            val viewHolderBinding: ItemHelpBookingBinding = holder.binding
            val booking: Booking = item.booking
            if (isDnc) {
                // DnC booking: show the DnC image instead of the station image
                val imageBinding: ViewStationOrDncImageBinding =
                    viewHolderBinding.bookingLocationImageContainer.binding
                // Each branch sets the visibility of both images and the container background, so
                // a recycled row never keeps the previous booking's look.
                imageBinding.bookingLocationImage.visibility = View.GONE
                imageBinding.dncImage.visibility = View.VISIBLE
                imageBinding.imagesContainer.background = null
                viewHolderBinding.bookingLocationName.text = booking.deliveryAddress?.streetAddress
            } else {
                val containerHolder: StationOrDnCImageContainer =
                    viewHolderBinding.bookingLocationImageContainer
                val picassoLoader: PicassoLoader = adapterInterface.picassoLoader
                // The image URL is looked up by parking id and may be null; it is handed to the
                // loader unchanged.
                val finalUrl: String? = adapterInterface.getLocalizedText(booking.parkingId)
                val imageBinding: ViewStationOrDncImageBinding = containerHolder.binding
                imageBinding.bookingLocationImage.visibility = View.VISIBLE
                imageBinding.dncImage.visibility = View.GONE
                imageBinding.imagesContainer.setBackgroundResource(R.color.phoenix_background_stations)
                picassoLoader.loadWithOptionalPlaceholder(imageBinding.bookingLocationImage, finalUrl, -1)
                viewHolderBinding.bookingLocationName.text =
                    adapterInterface.getLocalizedLabel(booking.parkingId)
            }
            viewHolderBinding.bookingDate.text = adapterInterface.getBookingTitle(booking)
            val visibility: Int = if (item.hasBottomSeparator) View.VISIBLE else View.GONE
            viewHolderBinding.separator.visibility = visibility
        }
        // Runs for every holder, including booking rows, after their specific binding.
        super.onBindViewHolder(holder, position)
    }

}
