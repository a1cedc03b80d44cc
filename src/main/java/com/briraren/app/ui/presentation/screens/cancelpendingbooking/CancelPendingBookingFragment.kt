/*
 * Hosts the cancel-pending-booking screen as a blurred fragment, wiring a new data provider, a
 * view proxy bound to the inflated layout, and a presenter that gets the fragment's lifecycleScope
 * and the booking id from its arguments.
 */
package com.briraren.app.ui.presentation.screens.cancelpendingbooking

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentCancelPendingBookingBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CancelPendingBookingFragment :
    BlurredFragment() {

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = CancelPendingBookingDataProvider()
        val viewProxy = CancelPendingBookingViewProxy(FragmentCancelPendingBookingBinding.bind(view))
        return CancelPendingBookingPresenter(
            provider = dataProvider,
            lifecycleScope = lifecycleScope,
            view = viewProxy,
            bookingId = requireArguments().getString(ARG_BOOKING_ID)
        )
    }

    override val layoutId get() = R.layout.fragment_cancel_pending_booking

    companion object {
        /**
         * Key under which callers must store the booking id in the fragment arguments.
         */
        private const val ARG_BOOKING_ID = "param_booking_id"
    }
}
