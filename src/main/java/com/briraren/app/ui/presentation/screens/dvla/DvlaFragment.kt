/*
 * Hosts the DVLA popin. createPresenter binds the layout view, builds the data provider and view
 * proxy, and hands them to the presenter together with the fragment's lifecycle scope and the two
 * optional bookings read back from the arguments. newInstance stores those bookings under private
 * keys, and either one may be null.
 */
package com.briraren.app.ui.presentation.screens.dvla

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.PopinDvlaBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.virtuo.customer.R

class DvlaFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.popin_dvla

    override fun createPresenter(view: View): DvlaPresenter {


        val provider =
            DvlaDataProvider()
        val binding: PopinDvlaBinding = PopinDvlaBinding.bind(view)
        val proxy = DvlaViewProxy(binding)

        return DvlaPresenter(
            provider,
            proxy,
            lifecycleScope,
            arguments?.getParcelable(PARAM_BOOKING),
            arguments?.getParcelable(PARAM_BOOKING_MODIFIED)
        )
    }

    companion object {
        private const val PARAM_BOOKING = "param_booking"
        private const val PARAM_BOOKING_MODIFIED = "param_booking_modified"

        /**
         * Create a new instance.
         *
         * @return a new instance of [DvlaFragment]
         */
        fun newInstance(booking: Booking? = null, bookingModified: Booking? = null) = DvlaFragment().apply {
            // Null bookings are stored as null entries, so getParcelable returns null and the
            // submit path then goes back instead of opening a booking.
            arguments = bundleOf(
                PARAM_BOOKING to booking,
                PARAM_BOOKING_MODIFIED to bookingModified
            )
        }
    }
}
