/*
 * Holds one booking row's binding and the interface through which the row calls back into the list
 * screen.
 */
package com.briraren.app.ui.presentation.screens.helpbookinglist

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemHelpBookingBinding
import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterViewInterface

class HelpBookingViewHolder(val binding: ItemHelpBookingBinding, val adapterInterface: HelpCenterAdapterViewInterface) : RecyclerView.ViewHolder(binding.root){

    companion object {
        /**
         * Fixed view type for booking rows.
         */
        val viewType: Int = 0
    }
}
