package com.briraren.app.ui.presentation.screens.contractlist

import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.contractlist.ContractListViewProxy.RentalContractAdapter

@AnalyticsLoggerAnnotation(tag = "MyBookings Rental Contracts")
class ContractListPresenter (
    dataProvider: ContractListDataProvider,
    view: ContractListViewProxy,
    val booking: Booking?
) : BasePresenter<ContractListDataProvider, ContractListViewProxy>(dataProvider, view),
    ContractListDef.IPresenter  {

    /**
     * An empty contract list is treated like a missing booking, so the screen never shows an empty
     * list and goes back instead.
     */
    init {
        // Retrieve the contracts from the Booking passed via the input params
        val contracts = booking?.getContractPdfUrls()?.takeIf { it.isNotEmpty() }

        // Early exit
        if (booking == null || contracts == null) {
            // Navigate back
            activity?.onBackPressed()
        } else {
            // Retrieve the relevant data from the Booking, and sets them to the UI
            with(view) {
                val start = booking.startDate
                val end = booking.endDate

                // Setup UI
                val adapter = contractAdapter ?: RentalContractAdapter(presenter as ContractListDef.IPresenter).also {
                    // Only runs when the view has no adapter yet; the new one is attached to the
                    // list and cached so later setups reuse it.
                    viewBinding.recyclerView.adapter = it
                    contractAdapter = it
                }

                viewBinding.bookingDates.text = DateUtil.formatDayMonthTime(start, context) + " - " +
                        DateUtil.formatDayMonthTime(end, context)

                // Set the list of contracts into the adapter
                adapter.items.clear()
                // The clear just above keeps contracts from being listed twice if this setup runs
                // again on the same adapter.
                adapter.items.addAll(contracts)
                adapter.notifyDataSetChanged()

                // Match the list's height to the card's height once the card is laid out
                viewBinding.cardView.doOnLayout {
                    // The card's height is only known after layout; reading it earlier would give
                    // zero and collapse the list.
                    viewBinding.recyclerView.updateLayoutParams {
                        height = viewBinding.cardView.height
                    }
                }
            }
        }
    }
}
