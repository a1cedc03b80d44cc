package com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal.stages

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemBookingDetailStatusHistorySuccessBinding

/**
 * ViewHolder of a booking stage in the status history
 */
class BookingDetailStatusHistorySuccessViewHolder(val binding: ItemBookingDetailStatusHistorySuccessBinding) : RecyclerView.ViewHolder(binding.root)
