/*
 * Binds one profile menu row: its title, icon, optional subtitle and a credit badge. Taps are
 * routed to the interaction callback.
 */
package com.briraren.app.ui.presentation.screens.profile

import androidx.core.view.isVisible
import com.briraren.app.databinding.ItemProfileBinding

class ProfileViewHolder(val binding: ItemProfileBinding, interactionInterface: ProfileViewInteraction) : BaseProfileViewHolder<ProfileAdapterItem.ProfileMenuItem>(binding) {
    private val interaction: ProfileInteraction = interactionInterface

    override fun bind(item: ProfileAdapterItem) {
        val context = itemView.context
        with(item as ProfileAdapterItem.ProfileMenuItem) {
            binding.itemText.text = getTitle(context)
            // Every row shows its separator except SignOut.
            binding.separatorView.isVisible = this !is ProfileAdapterItem.ProfileMenuItem.SignOut

            binding.itemIcon.setImageResource(iconRes)

            // Only RentalCredit rows can show the badge, and only when credits is nonzero. For
            // example, 3 shows "3" and 0 hides it. Other rows keep the badge hidden, but their
            // badge text is left unchanged.
            var showBadge = false
            (this as? ProfileAdapterItem.ProfileMenuItem.RentalCredit)?.let {
                showBadge = it.credits != 0
                binding.badgeText.text = it.credits.toString()
            }

            val subText = getSubtitle(context)

            // A null or blank subtitle hides the subtext view.
            binding.itemSubtext.isVisible = !subText.isNullOrBlank()
            binding.itemSubtext.text = subText

            binding.badgeBackground.isVisible = showBadge
            binding.badgeText.isVisible = showBadge

            // The listener is set again on each bind, so a recycled view reports the item it
            // currently holds.
            itemView.setOnClickListener { interaction.onMenuClick(this) }
        }
    }

    companion object
}
