/*
 * Holds the "see more bookings" row of the help list; its card gets square top corners, and its
 * chip forwards clicks to the adapter interface through HelpMoreBookingClickListener.
 */
package com.briraren.app.ui.presentation.screens.help

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemHelpSeeMoreBookingBinding
import listeners.HelpMoreBookingClickListener

class HelpMoreBookingViewHolder (viewBinding: ItemHelpSeeMoreBookingBinding, helpCenterAdapterInterface: HelpCenterAdapterViewInterface) : RecyclerView.ViewHolder(viewBinding.rootCard) {

    companion object {
        /**
         * Equals the view type 0 reported by HelpCenterMoreBookingsItem, so the adapter can pair
         * that row with this holder.
         */
        const val viewType = 0
    }

    init {
        with(viewBinding.rootCard) {
            // The card shape is rebuilt once, with square top corners, before the
            // listener is attached.
            shapeAppearanceModel =
                shapeAppearanceModel.toBuilder().setTopLeftCorner(
                    0,
                    0f
                ).setTopRightCorner(
                    0,
                    0f
                ).build()
        }

        viewBinding.seeMoreChip.setOnClickListener(HelpMoreBookingClickListener(helpCenterAdapterInterface))
    }
}
