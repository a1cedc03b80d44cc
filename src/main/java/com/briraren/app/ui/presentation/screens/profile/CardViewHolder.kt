/*
 * Shows one profile card row with a title, subtitle, image and an optional call-to-action. When
 * call-to-action text is present, the whole card forwards clicks to the interaction; otherwise it
 * has no click listener.
 */
package com.briraren.app.ui.presentation.screens.profile

import android.view.View
import com.briraren.app.databinding.ItemProfileCardBinding

class CardViewHolder(
    private val binding: ItemProfileCardBinding,
    private val interaction: ProfileViewInteraction
) : BaseProfileViewHolder<ProfileAdapterItem.ProfileCard>(binding) {

    override fun bind(item: ProfileAdapterItem) {
        // Throws ClassCastException if the adapter pairs this holder with another item kind.
        item as ProfileAdapterItem.ProfileCard

        val context = itemView.context

        binding.title.text = item.title(context)
        binding.subtitle.text = item.subtitle(context)
        binding.image.setImageResource(item.imageRes)

        val ctaText = item.ctaText(context)
        // Null, empty or whitespace-only text counts as no call-to-action: the button is hidden
        // and the card stops reacting.
        val hasCta = !ctaText.isNullOrBlank()

        with(binding.cta) {
            visibility = if (hasCta) View.VISIBLE else View.GONE
            binding.root.isClickable = hasCta
            text = ctaText
        }
        if (hasCta) {
            binding.root.setOnClickListener { interaction.onCardClick(item) }
        } else {
            // Holders are recycled, so a listener left by an earlier card with a call-to-action
            // must be cleared here.
            binding.root.setOnClickListener(null)
        }
    }
}
