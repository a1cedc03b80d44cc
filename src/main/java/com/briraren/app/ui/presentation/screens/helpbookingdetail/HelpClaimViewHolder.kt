/*
 * Holds the binding for one claim row in the help booking list, plus two pixel sizes read from
 * dimension resources when the holder is created.
 */
package com.briraren.app.ui.presentation.screens.helpbookingdetail

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemHelpBookingClaimBinding
import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterViewInterface
import com.virtuo.customer.R

class HelpClaimViewHolder(
    viewBinding: ItemHelpBookingClaimBinding,
    viewAdapterInterface: HelpCenterAdapterViewInterface
) : RecyclerView.ViewHolder(
    viewBinding.root
) {

    companion object {
        val defaultType = 0
    }

    val binding = viewBinding
    private val adapterInterface = viewAdapterInterface

    /**
     * Both sizes are read once per holder, as whole pixels for the current screen density.
     */
    val paddingPx = viewBinding.root.resources.getDimensionPixelSize(R.dimen.helpCenterItem_padding)
    val tenDipPx = viewBinding.root.resources.getDimensionPixelSize(R.dimen.ten_dip)
}
