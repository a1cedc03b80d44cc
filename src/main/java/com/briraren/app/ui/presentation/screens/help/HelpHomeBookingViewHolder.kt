/*
 * Binds one booking row of the help list. Tapping the row or its get-help button passes the item
 * to onItemClick, while the see-latest-rentals button only calls onRefresh. A delivery booking
 * shows a map and its delivery street address. Any other booking loads a location picture and a
 * label, both looked up by location id. Every text, image loader and action comes from the adapter
 * interface, so the holder keeps no state of its own.
 */
package com.briraren.app.ui.presentation.screens.help

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemHelpHomeBookingBinding

/**
 * ViewHolder to display a booking in the Help Center
 */
internal class HelpHomeBookingViewHolder(
    internal val viewBinding: ItemHelpHomeBookingBinding,
    val helpCenterAdapterInterface: HelpCenterAdapterViewInterface
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * All listeners are set again on each bind because a recycled holder may still hold listeners
     * for an earlier item.
     */
    internal fun bindItem(helpCenterBookingItem: HelpCenterBookingItem) {
        val isDelivery = helpCenterBookingItem.booking.isDelivery
        itemView.setOnClickListener {
            helpCenterAdapterInterface.onItemClick(helpCenterBookingItem)
        }

        // A delivered booking shows a map instead of the location picture
        viewBinding.locationInfo.locationImage.isVisible = !isDelivery
        // Both views are set on every bind so that a recycled row never keeps the visibility
        // chosen for a previous booking.
        viewBinding.locationInfo.deliveryMapImage.isVisible = isDelivery

        val booking = helpCenterBookingItem.booking
        if (isDelivery) {
            // When deliveryAddress is null the name is set to null, which clears any text left
            // from a previous booking.
            viewBinding.locationInfo.locationName.text = booking.deliveryAddress?.streetAddress
        } else {
            helpCenterAdapterInterface.picassoLoader.loadWithOptionalPlaceholder(
                viewBinding.locationInfo.locationImage,
                helpCenterAdapterInterface.getLocalizedText(booking.getLocationId()),
                -1
            )
            viewBinding.locationInfo.locationName.text = helpCenterAdapterInterface.getLocalizedLabel(booking.getLocationId())
        }
        viewBinding.locationInfo.rentalDates.text = helpCenterAdapterInterface.getBookingTitle(booking)

        viewBinding.getHelp.setOnClickListener {
            helpCenterAdapterInterface.onItemClick(helpCenterBookingItem)
        }
        viewBinding.seeLatestRentals.setOnClickListener {
            helpCenterAdapterInterface.onRefresh()
        }
    }

    companion object {
        internal const val viewType: Int = 0
    }
}
