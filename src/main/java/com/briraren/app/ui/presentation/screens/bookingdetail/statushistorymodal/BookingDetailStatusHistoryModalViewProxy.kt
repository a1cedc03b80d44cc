/*
 * Wires the status history layout: it creates the stage adapter, attaches it to the recycler view
 * that the presenter fills, and makes the close button dismiss the sheet.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal

import com.briraren.app.databinding.BottomSheetBookingDetailStatusHistoryBinding
import com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal.BookingDetailStatusHistoryModalDef.IPresenter
import com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal.stages.BookingDetailStatusHistoryAdapter
import com.briraren.presentation.viewproxy.BaseViewProxy

class BookingDetailStatusHistoryModalViewProxy(viewBinding: BottomSheetBookingDetailStatusHistoryBinding) : BaseViewProxy<IPresenter>(viewBinding) {

    val adapter = BookingDetailStatusHistoryAdapter(context)

    init {
        viewBinding.stagesHistoryRecyclerView.adapter = adapter
        // The presenter is read only on tap, so by then it must be attached and be this modal's
        // presenter for the cast to succeed.
        viewBinding.close.setOnClickListener {
            (presenter as BookingDetailStatusHistoryModalPresenter).bottomSheet.dismiss()
        }
    }
}
