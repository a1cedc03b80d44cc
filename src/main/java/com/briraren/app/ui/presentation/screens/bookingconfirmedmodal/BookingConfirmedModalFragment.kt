/*
 * Builds the booking confirmed bottom sheet. It reads the booking id from its arguments, then
 * wires a data provider, a view proxy over the bound layout and a presenter that also receives
 * this fragment and its lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmedmodal

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.BottomSheetBookingConfirmedBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * Bottom sheet shown once a booking is confirmed
 */
class BookingConfirmedModalFragment : BaseBottomSheetDialogFragment() {

    override val layoutId: Int = R.layout.bottom_sheet_booking_confirmed

    companion object {}

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // requireArguments throws when the fragment has no arguments; a missing key gives null,
        // which the provider accepts.
        val bookingId = requireArguments().getString("param_booking_id")
        val dataProvider =
            BookingConfirmedModalDataProvider(bookingId)
        val binding = BottomSheetBookingConfirmedBinding.bind(view)
        val viewProxy = BookingConfirmedModalViewProxy(binding)
        return BookingConfirmedModalPresenter(
            dataProvider,
            viewProxy,
            this
            , lifecycleScope
        )
    }
}
