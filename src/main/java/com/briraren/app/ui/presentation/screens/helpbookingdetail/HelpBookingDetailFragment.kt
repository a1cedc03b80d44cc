/*
 * Hosts the help booking detail screen: newInstance puts the booking into the fragment arguments,
 * and createPresenter later reads it back to build the presenter from a data provider and a view
 * proxy over the bound layout.
 */
package com.briraren.app.ui.presentation.screens.helpbookingdetail

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentHelpBookingDetailBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class HelpBookingDetailFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_help_booking_detail

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The !! throws if the fragment was created without a booking argument, so create it
        // through newInstance.
        val booking = arguments?.getParcelable<Booking>(BOOKING)!!

        return HelpBookingDetailPresenter(
            HelpBookingDetailDataProvider(booking),
            HelpBookingDetailViewProxy(FragmentHelpBookingDetailBinding.bind(view))
        )
    }

    companion object {

        private const val BOOKING = "param_booking"

        fun newInstance(booking: Booking) =
            HelpBookingDetailFragment().apply {
                arguments = bundleOf(BOOKING to booking)
            }
    }
}
