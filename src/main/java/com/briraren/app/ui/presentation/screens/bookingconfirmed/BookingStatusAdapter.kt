/*
 * Feeds booking stages to BookingStageViewHolder rows, inflating one layout for every row and
 * giving each holder the same presenter. IPresenter carries the chip click callbacks and the two
 * key-state queries that rows ask on each bind.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.model.BookingStageWrapper
import com.briraren.app.databinding.ItemBookingStatusBinding
import com.virtuo.customer.R

class BookingStatusAdapter(context: Context, private val presenter: IPresenter
): RecyclerView.Adapter<BookingStageViewHolder>() {

    /**
     * Callers change this list directly, and the adapter sends no change notifications of its own.
     */
    val stages = mutableListOf<BookingStageWrapper>()

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = stages.size

    override fun onBindViewHolder(viewHolder: BookingStageViewHolder, position: Int) {
        // A position past the end of the list leaves the holder as it was.
        stages.elementAtOrNull(position)?.let { viewHolder.bindStage(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BookingStageViewHolder {
        return BookingStageViewHolder(ItemBookingStatusBinding.bind(inflater.inflate(R.layout.item_booking_status,
            parent,
            false)),
            presenter)
    }

    interface IPresenter {
        fun onDownloadClicked()
        fun canDownloadKey(): Boolean
        fun onRetryClicked()
        fun onAdditionalDriverClicked()
        fun onAddressClicked()
        fun onDvlaClicked()
        fun onDepositActionClicked()
        fun hasKeyDownloaded(): Boolean
    }
}
