/*
 * Hosts the confirmation shown after a booking modification. newInstance stores the booking id and
 * whether a date change or a mileage change was made. createPresenter reads both back to build the
 * presenter with its data provider and view proxy.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifyconfirmation

import android.view.View

import androidx.core.os.bundleOf

import com.briraren.app.databinding.FragmentBookingModifyConfirmationBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BookingModifyConfirmationFragment : BlurredFragment() {

    companion object {
        private const val PARAM_BOOKING_ID = "param_booking_id"
        private const val PARAM_DURATION = "param_duration"

        /**
         * bookingId may be null; fromDuration true selects the date title, false the mileage
         * title.
         */
        fun newInstance(bookingId: String?, fromDuration: Boolean) =
            BookingModifyConfirmationFragment().apply {
                arguments = bundleOf(
                    PARAM_DURATION to fromDuration,
                    PARAM_BOOKING_ID to bookingId
                )
            }
    }


    override fun createPresenter(view: View): BasePresenter<*, *> {
        // requireArguments throws if the fragment was not created through newInstance; a missing
        // boolean reads as false.
        val bookingId = requireArguments().getString(PARAM_BOOKING_ID)
        val isDuration = requireArguments().getBoolean(PARAM_DURATION)
        return BookingModifyConfirmationPresenter(
            BookingModifyConfirmationDataProvider(bookingId),
            BookingModifyConfirmationViewProxy(FragmentBookingModifyConfirmationBinding.bind(view)),
            isDuration
        )
    }

    override val layoutId: Int get() = R.layout.fragment_booking_modify_confirmation
}
