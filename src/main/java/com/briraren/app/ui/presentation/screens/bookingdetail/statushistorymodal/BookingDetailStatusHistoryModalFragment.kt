/*
 * Shows a booking's status history as a bottom sheet. When the base fragment asks for a presenter
 * for the inflated view, this class binds the view, builds a new data provider and view proxy, and
 * passes both to the presenter. The presenter also gets this sheet, the fragment's lifecycle scope
 * and the booking taken from the arguments.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.BottomSheetBookingDetailStatusHistoryBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BookingDetailStatusHistoryModalFragment : BaseBottomSheetDialogFragment() {

    companion object {
        const val emptyValue = 0
    }

    override val layoutId = R.layout.bottom_sheet_booking_detail_status_history

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = BookingDetailStatusHistoryModalDataProvider()
        val viewProxy = BookingDetailStatusHistoryModalViewProxy(BottomSheetBookingDetailStatusHistoryBinding.bind(view))
        // The booking is read from the "param_booking" argument and may be null if the caller left
        // it out; requireArguments throws only when no argument bundle is set.
        return BookingDetailStatusHistoryModalPresenter(
            provider = dataProvider,
            view = viewProxy,
            bottomSheet = this,
            lifecycleCoroutineScope = lifecycleScope,
            booking = requireArguments().getParcelable<Booking>("param_booking")
        )
    }
}
