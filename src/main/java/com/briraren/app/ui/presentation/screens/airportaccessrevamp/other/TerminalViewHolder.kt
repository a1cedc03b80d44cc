package com.briraren.app.ui.presentation.screens.airportaccessrevamp.other

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemTerminalRevampBinding

/**
 * ViewHolder of a terminal item
 *
 * @property binding main binding which includes views used by the ViewHolder
 * @property interactionInterface [TerminalAdapterInteractionInterface] which is used to handle user's interaction
 */
class TerminalViewHolder(
    val binding: ItemTerminalRevampBinding,
    private val interactionInterface: TerminalAdapterInteractionInterface
) : RecyclerView.ViewHolder(binding.root) {
    fun onTerminalClicked(item: TerminalItem) = interactionInterface.onTerminalClicked(item)
}
