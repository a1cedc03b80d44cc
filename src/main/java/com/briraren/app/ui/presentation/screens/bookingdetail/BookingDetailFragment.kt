/*
 * Hosts the booking detail screen. newInstance packs a booking and a deposit retry flag into the
 * fragment's arguments. createPresenter reads them back to build the presenter with a fresh data
 * provider, a view proxy over the bound layout and the lifecycle scope. The argument keys used in
 * both places must match.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentBookingDetailBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * The fragment displaying the booking details
 */
class BookingDetailFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_booking_detail

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = BookingDetailDataProvider()
        val binding = FragmentBookingDetailBinding.bind(view)
        val viewProxy = BookingDetailViewProxy(binding)
        with(arguments) {
            val booking =
                requireArguments().getParcelable<Booking>("param_booking")
            val shouldRetryDeposit = getBooleanOrDefault("param_should_retry_deposit", false)
            return BookingDetailPresenter(
                dataProvider,
                viewProxy,
                lifecycleScope,
                booking,
                shouldRetryDeposit
            )
        }
    }

    companion object {
        /**
         * Builds the detail screen for [booking]; [shouldRetryDeposit] asks the screen to retry
         * the deposit payment when it opens.
         */
        fun newInstance(booking: Booking, shouldRetryDeposit: Boolean = false): BookingDetailFragment =
            BookingDetailFragment().apply {
                // Stored as arguments so the values are restored when the system recreates the
                // fragment, for example after a configuration change.
                arguments = bundleOf(
                    "param_booking" to booking,
                    "param_should_retry_deposit" to shouldRetryDeposit
                )
            }
    }
}
