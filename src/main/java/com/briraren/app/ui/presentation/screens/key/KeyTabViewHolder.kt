/*
 * Binds one header page from a ViewPagerItemContent. Each text or button is hidden when its value
 * is null or empty, and one click listener serves every tappable view.
 */
package com.briraren.app.ui.presentation.screens.key

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.rx3.KeyTabClickListener
import com.briraren.app.databinding.KeyTopTabBinding

/** One page of the key screen's header: the tab's title, address and call to action. */
class KeyTabViewHolder(
    val binding: KeyTopTabBinding,
    val interaction: KeyTabInteraction
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(content: KeyPresenter.ViewPagerItemContent) {
        binding.heroMessageTextview.text = content.title
        // A null or empty title or address hides its view instead of leaving a blank gap.
        binding.heroMessageTextview.isVisible = !content.title.isNullOrEmpty()
        binding.heroDescriptionTextview.text = content.address
        binding.heroDescriptionTextview.isVisible = !content.address.isNullOrEmpty()
        // The station view only appears when the content has a position.
        binding.station.isVisible = content.latlong != null
        val hasCta = !content.cta.isNullOrEmpty()
        // The chip and the big button are mutually exclusive: with a CTA, isBigButton picks one of
        // them; without a CTA, both are hidden.
        binding.heroActionChip.isVisible = hasCta && !content.isBigButton
        binding.bigButton.isVisible = hasCta && content.isBigButton
        binding.heroActionChip.text = content.cta
        binding.bigButton.text = content.cta
        binding.heroActionChip.chipBackgroundColor =
            ContextCompat.getColorStateList(binding.root.context, content.chipBackgroundColor)
        // One listener instance is shared by the chip, the big button and the station view.
        val listener = KeyTabClickListener(this, content, 0)
        binding.heroActionChip.setOnClickListener(listener)
        binding.bigButton.setOnClickListener(listener)
        binding.station.setOnClickListener(listener)
    }
}
