/*
 * Shows booking stages as RecyclerView rows in one of three layouts chosen by stage type.
 * getItemViewType maps each item's type to a layout id, onCreateViewHolder maps that id back to a
 * binding and holder, and onBindViewHolder passes the item to the holder's bind. Every holder gets
 * the same interaction instance.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.stages

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemBookingDetailsCriticalStageBinding
import com.briraren.app.databinding.ItemBookingDetailsPendingStageBinding
import com.briraren.app.databinding.ItemBookingDetailsSuccessStageBinding
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailInteraction
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailViewInteraction
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

class BookingDetailStagesAdapter(
    context: Context,
    interactionInterface: BookingDetailViewInteraction,
) : ListAdapter<BookingDetailAdapterItem.BookingStageItem, BookingDetailStagesViewHolder>(
    SimpleDiffUtilItemCallback()
) {
    /**
     * Stored as BookingDetailInteraction, which the passed BookingDetailViewInteraction must be
     * assignable to, so holders receive only this declared type.
     */
    private val interaction: BookingDetailInteraction = interactionInterface
    /**
     * Built once from the constructor context and reused for every row inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can switch on it
     * directly; the when has no else branch, so every stage type must be mapped here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            is BookingDetailAdapterItem.BookingStageType.Success -> R.layout.item_booking_details_success_stage
            is BookingDetailAdapterItem.BookingStageType.Critical -> R.layout.item_booking_details_critical_stage
            is BookingDetailAdapterItem.BookingStageType.Pending -> R.layout.item_booking_details_pending_stage
        }
    }

    override fun onBindViewHolder(holder: BookingDetailStagesViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingDetailStagesViewHolder =
        when (viewType) {
            R.layout.item_booking_details_critical_stage -> {
                // attachToParent is false because RecyclerView adds the row view to the parent
                // itself.
                val binding = ItemBookingDetailsCriticalStageBinding.inflate(inflater, parent, false)
                BookingDetailStagesViewHolder.BookingCriticalStageViewHolder(binding, interaction)
            }
            R.layout.item_booking_details_pending_stage -> {
                val binding = ItemBookingDetailsPendingStageBinding.inflate(inflater, parent, false)
                BookingDetailStagesViewHolder.BookingPendingStageViewHolder(binding, interaction)
            }
            else -> {
                val binding = ItemBookingDetailsSuccessStageBinding.inflate(inflater, parent, false)
                BookingDetailStagesViewHolder.BookingSuccessStageViewHolder(binding, interaction)
            }
        }
}
