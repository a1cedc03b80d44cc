/*
 * Lists terminals with a diff-based adapter: each row shows the name, reflects the selected flag
 * and passes taps to its holder, which gets the interaction interface at creation.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.other

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemTerminalRevampBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback

class TerminalRevampAdapter(context: Context, private val interactionInterface: TerminalAdapterInteractionInterface) :
    ListAdapter<TerminalItem, TerminalViewHolder>(SimpleDiffUtilItemCallback<TerminalItem>()) {
    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: TerminalViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.root.apply {
            setText(item.name)
            isSelected = item.isSelected
            // The listener is set on every bind, so it captures the item now at this position
            // rather than one from an earlier bind of a recycled row.
            setOnClickListener { holder.onTerminalClicked(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TerminalViewHolder {
        return TerminalViewHolder(ItemTerminalRevampBinding.inflate(inflater, parent, false), interactionInterface)
    }
}
