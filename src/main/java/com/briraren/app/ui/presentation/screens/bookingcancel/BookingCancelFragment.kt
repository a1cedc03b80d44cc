/*
 * Fragment for the cancel screen. It reads the booking id from its arguments, then builds the
 * presenter from a data provider, a view proxy bound to the inflated layout, and its own lifecycle
 * scope.
 */
package com.briraren.app.ui.presentation.screens.bookingcancel

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentBookingCancelBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BookingCancelFragment: BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override val backgroundColorRes get() = R.color.phoenix_background_header

    override val layoutId get() = R.layout.fragment_booking_cancel

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val arguments = requireArguments()
        // The id may be null; it is passed on unchecked and only used when the presenter looks up
        // the booking.
        val bookingId: String? = arguments.getString("param_booking_id")


        return BookingCancelPresenter(
                BookingCancelDataProvider(bookingId),
                BookingCancelViewProxy(FragmentBookingCancelBinding.bind(view)),
                lifecycleScope
        )
    }
}
