/*
 * Renders the booking-confirmed screen from presenter calls. It wires the toolbar, the status chip
 * and the list spacing once at creation, then fills texts, section visibility and the stage list
 * on showSummary and showStages. Both methods share one BookingStatusAdapter: whichever is called
 * first creates it, and later calls only replace its contents.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmed

import android.view.View
import clicklisteners.CloseClickListener
import com.briraren.app.core.model.BookingStageWrapper
import com.briraren.app.databinding.FragmentBookingConfirmedBinding
import com.briraren.app.ui.decorator.VerticaListDecorator
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import menulisteners.ToolbarMenuItemClickListener

/**
 * Booking Confirmed Implementation
 */
class BookingConfirmedViewProxy(val viewBinding: FragmentBookingConfirmedBinding) : BaseViewProxy<BookingConfirmedDef.IPresenter>(viewBinding), BookingConfirmedDef.IView {

    /**
     * It is lateinit, so reading it before either show method has run throws, which is why both
     * check isInitialized first.
     */
    lateinit var adapter: BookingStatusAdapter

    init {
        viewBinding.toolbar.setOnMenuItemClickListener(ToolbarMenuItemClickListener(this))
        viewBinding.recyclerView.addItemDecoration(VerticaListDecorator(context.resources
                .getDimensionPixelSize(R.dimen.vertical_list_spacing)))

        viewBinding.statusChip.setOnClickListener(CloseClickListener(this))
    }

    override fun showStages(stages: List<BookingStageWrapper>) {
        if (!::adapter.isInitialized) {
            adapter = BookingStatusAdapter(context, presenter)
            viewBinding.recyclerView.adapter = adapter
        }
        // The whole list is replaced and every row redrawn without diffing, so an empty list
        // clears the screen.
        adapter.stages.clear()
        adapter.stages += stages
        adapter.notifyDataSetChanged()
    }

    override fun showSummary(bookingLocationName: String, bookingDate: String, bookingStages: List<BookingStageWrapper>, showDnc: Boolean, showFiscalCode: Boolean) {

        viewBinding.subtitleText.text = bookingDate
        viewBinding.statusText.text = bookingLocationName
        // GONE rather than INVISIBLE, so hidden groups take no space in the layout.
        viewBinding.dncGroup.visibility = if (showDnc) View.VISIBLE else View.GONE
        viewBinding.fiscalCodeGroup.visibility = if (showFiscalCode) View.VISIBLE else View.GONE

        VirtuoEmphasizeText.from(context).apply {
            appendText(R.string.booking_confirmation_how_dnc_works_delivery_description)
        }.applyTo(viewBinding.deliveryContent)

        VirtuoEmphasizeText.from(context).apply {
            appendText(R.string.booking_confirmation_how_dnc_works_collection_description)
        }.applyTo(viewBinding.collectionContent)

        if (!::adapter.isInitialized) {
            adapter = BookingStatusAdapter(context, presenter)
            viewBinding.recyclerView.adapter = adapter
        }
        // Same replace-and-redraw as showStages; a later showStages call overwrites these stages.
        adapter.stages.clear()
        adapter.stages += bookingStages
        adapter.notifyDataSetChanged()
    }
}
