/*
 * Shows the profile list footer row, which displays a fixed version label.
 */
package com.briraren.app.ui.presentation.screens.profile

import com.briraren.app.databinding.ItemProfileFooterBinding

class FooterViewHolder(private val binding: ItemProfileFooterBinding) :
    BaseProfileViewHolder<ProfileAdapterItem.Footer>(binding) {

    override fun bind(item: ProfileAdapterItem) {
        // The cast only checks the item kind; no item data is read.
        item as ProfileAdapterItem.Footer

        with(binding) {
            // The text is the same for every footer item.
            this@FooterViewHolder.binding.versionTextview.text = "5.0.34 (37985)"
        }
    }
}
