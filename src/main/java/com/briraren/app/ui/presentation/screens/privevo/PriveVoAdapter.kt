/*
 * Shows a list of PriveVoAdapterItem values in a RecyclerView, with a separate view holder for
 * each kind of item. getItemViewType picks a layout id for each item, onCreateViewHolder turns
 * that id back into a holder over an inflated binding, and onBindViewHolder passes the item to
 * that holder. The station, delivery and station return instruction holders also receive the
 * interaction callback.
 */
package com.briraren.app.ui.presentation.screens.privevo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemPriveVoDeliveryBinding
import com.briraren.app.databinding.ItemPriveVoDeliveryInstructionsBinding
import com.briraren.app.databinding.ItemPriveVoSectionHeaderBinding
import com.briraren.app.databinding.ItemPriveVoStationBinding
import com.briraren.app.databinding.ItemPriveVoStationInstructionsBinding
import com.briraren.app.databinding.ItemPriveVoWarningNoteBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

internal class PriveVoAdapter(
    context: Context,
    private val interactionInterface: PriveVoViewInteraction
) : ListAdapter<PriveVoAdapterItem, PriveVoViewHolder<*>>(SimpleDiffUtilItemCallback()) {

    /**
     * Built once from the given context and reused for every inflate call.
     */
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * The layout resource id doubles as the view type, so each branch here needs a matching branch
     * in onCreateViewHolder. A SectionHeader item yields the section header layout, which is
     * handled by the else branch there.
     */
    @LayoutRes
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        // WarningBlock is a single object, so it is matched by equality rather than by type.
        PriveVoAdapterItem.WarningBlock -> R.layout.item_how_to_return_my_car_warning_note
        is PriveVoAdapterItem.SectionHeader -> R.layout.item_how_to_return_my_car_section_header
        is PriveVoAdapterItem.StationBlock -> R.layout.item_how_to_return_my_car_station
        is PriveVoAdapterItem.DeliveryBlock -> R.layout.item_how_to_return_my_car_delivery
        is PriveVoAdapterItem.StationCarReturnBlock -> R.layout.item_how_to_return_my_car_station_instructions
        is PriveVoAdapterItem.DeliveryCarReturnBlock -> R.layout.item_how_to_return_my_car_delivery_instructions
    }

    /**
     * The cast is unchecked. It holds only because each holder is created for the same view type
     * as the item bound to it; for example, a StationBlock always gets a StationViewHolder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: PriveVoViewHolder<*>, position: Int) {
        (holder as PriveVoViewHolder<PriveVoAdapterItem>).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, @LayoutRes viewType: Int): PriveVoViewHolder<*> =
        when (viewType) {
            R.layout.item_how_to_return_my_car_warning_note -> PriveVoViewHolder.WarningNoteViewHolder(
                ItemPriveVoWarningNoteBinding.inflate(layoutInflater, parent, false)
            )
            R.layout.item_how_to_return_my_car_station -> PriveVoViewHolder.StationViewHolder(
                ItemPriveVoStationBinding.inflate(layoutInflater, parent, false),
                interactionInterface
            )
            R.layout.item_how_to_return_my_car_delivery -> PriveVoViewHolder.DeliveryViewHolder(
                ItemPriveVoDeliveryBinding.inflate(layoutInflater, parent, false),
                interactionInterface
            )
            R.layout.item_how_to_return_my_car_station_instructions -> PriveVoViewHolder.StationCarReturnInstructionsViewHolder(
                ItemPriveVoStationInstructionsBinding.inflate(layoutInflater, parent, false),
                interactionInterface
            )
            R.layout.item_how_to_return_my_car_delivery_instructions -> PriveVoViewHolder.DeliveryCarReturnInstructionsViewHolder(
                ItemPriveVoDeliveryInstructionsBinding.inflate(layoutInflater, parent, false)
            )
            // Section header is the fallback for any other view type
            else -> PriveVoViewHolder.SectionHeaderViewHolder(
                ItemPriveVoSectionHeaderBinding.inflate(layoutInflater, parent, false)
            )
        }
}
