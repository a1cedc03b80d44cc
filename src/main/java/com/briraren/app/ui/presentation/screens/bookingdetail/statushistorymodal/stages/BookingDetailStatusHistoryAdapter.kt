/*
 * Renders each booking stage of a status history as one row. The list adapter diffs items through
 * SimpleDiffUtilItemCallback and inflates one binding per row. On bind it picks a title string
 * from the stage code and shows or hides the connector lines above and below the row. Several
 * codes share a title, and any code not listed falls back to the stage's own label.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal.stages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemBookingDetailStatusHistorySuccessBinding
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

/**
 * Adapter listing the stages of a booking's status history
 */
class BookingDetailStatusHistoryAdapter(context: Context) : ListAdapter<BookingDetailAdapterItem.BookingStageItem, BookingDetailStatusHistorySuccessViewHolder>(SimpleDiffUtilItemCallback()) {

    /**
     * Built once from the constructor context and reused for every row inflation.
     */
    private val layoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingDetailStatusHistorySuccessViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ItemBookingDetailStatusHistorySuccessBinding.inflate(layoutInflater, parent, false)
        return BookingDetailStatusHistorySuccessViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BookingDetailStatusHistorySuccessViewHolder, position: Int) {
        val bookingStageItem = getItem(position)
        // Both "preconfirmed" and "confirmed" map to the same confirmed title, and any unlisted
        // code shows stage.label unchanged.
        holder.binding.title.text = when (bookingStageItem.stage.code) {
            "preconfirmed" -> holder.itemView.context.getString(R.string.booking_detail_stage_booking_confirmed)
            "authorization" -> holder.itemView.context.getString(R.string.booking_detail_stage_successful_deposit)
            "key-available" -> holder.itemView.context.getString(R.string.booking_detail_stage_key_downloaded)
            "dvla" -> holder.itemView.context.getString(R.string.booking_detail_stage_dvla_ok_title)
            "account_validation" -> holder.itemView.context.getString(R.string.booking_detail_stage_account_validated_title)
            "confirmed" -> holder.itemView.context.getString(R.string.booking_detail_stage_booking_confirmed)
            "car_availability" -> if (bookingStageItem.type is BookingDetailAdapterItem.BookingStageType.Success.GoForward) {
                // For car_availability, a GoForward success type takes priority over the delivery
                // flag. Only when the type isn't GoForward does isDelivery choose between the
                // delivered and picked-up texts.
                holder.itemView.context.getString(R.string.booking_detail_stage_go_forward_pickup_ready)
            } else if (bookingStageItem.isDelivery) {
                holder.itemView.context.getString(R.string.booking_detail_stage_car_delivered_ready)
            } else {
                holder.itemView.context.getString(R.string.booking_detail_stage_car_picked_up_ready)
            }
            else -> bookingStageItem.stage.label
        }

        // A null topType removes the upper connector together with its layout space.
        holder.binding.topLine.visibility = if (bookingStageItem.topType != null) View.VISIBLE else View.GONE
        holder.binding.bottomLine.visibility = if (bookingStageItem.bottomType != null) View.VISIBLE else View.GONE
        // When bottomType is null the bottom line ends up INVISIBLE rather than GONE, so it keeps
        // its layout space while hidden.
        holder.binding.bottomLine.visibility = if (bookingStageItem.bottomType == null) View.INVISIBLE else View.VISIBLE
    }
}
