/*
 * Shows damage report documents in a RecyclerView, one row per document with its name as the
 * title. Each holder gets a rental contract item layout and the same interaction interface.
 * Binding sets the title and sends a row tap to onDamageReportSelected with that row's document.
 * New lists arrive through submitList and are diffed by SimpleDiffUtilItemCallback.
 */
package com.briraren.app.ui.presentation.screens.damagereportlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.ItemRentalContractBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback

class DamageReportAdapter(context: Context, private val interactionInterface: DamageReportInteractionInterface) :
    ListAdapter<Booking.DamageReportDocument, DamageReportViewHolder>(SimpleDiffUtilItemCallback()) {

    /**
     * Created once from the constructor context and reused for every row.
     */
    private val layoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DamageReportViewHolder {
        return DamageReportViewHolder(
            ItemRentalContractBinding.inflate(layoutInflater, parent, false),
            interactionInterface
        )
    }

    override fun onBindViewHolder(holder: DamageReportViewHolder, position: Int) {
        val item = getItem(position)
        holder.run {
            binding.contractTitle.text = item.name
            // The listener captures the item bound at this moment, so rebinding a recycled holder
            // replaces it with the new item.
            itemView.setOnClickListener { interaction.onDamageReportSelected(item) }
        }
    }
}
