/*
 * Holds the bound row views and the interaction callback for the adapter to use when binding. The
 * adapter does not override getItemViewType, so rows get the default view type 0, which matches
 * viewType.
 */
package com.briraren.app.ui.presentation.screens.howtostartmyrental.carparkdirections

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemHowToStartRentalCarParkStepBinding
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalViewInteraction

class CarParkStepViewHolder(
    val binding: ItemHowToStartRentalCarParkStepBinding,
    val interaction: HowToStartMyRentalViewInteraction
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        @JvmField
        val viewType = 0
    }

}
