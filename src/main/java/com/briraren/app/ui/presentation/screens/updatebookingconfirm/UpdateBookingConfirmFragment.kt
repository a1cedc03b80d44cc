/*
 * Hosts the booking-update confirm screen. newInstance stores a BookingModification mode in the
 * fragment arguments. createPresenter reads the mode back and builds the presenter with a new data
 * provider, a view proxy bound to the inflated layout and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm

import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentUpdateBookingConfirmBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class UpdateBookingConfirmFragment : BaseFragment() {

    companion object {
        const val PARAM_UPDATE_BOOKING_MODE = "param_update_booking_mode"

        /**
         * The mode is stored as a Parcelable under PARAM_UPDATE_BOOKING_MODE, the same key
         * createPresenter reads.
         */
        fun newInstance(booking: Booking, bookingModification: Booking) =
            UpdateBookingConfirmFragment().apply {
                arguments = bundleOf(
                    PARAM_UPDATE_BOOKING_MODE to UpdateBookingMode.BookingModification(
                        booking = booking,
                        bookingModification = bookingModification
                    )
                )
            }
    }

    override val layoutId: Int get() = R.layout.fragment_update_booking_confirm

    override fun createPresenter(view: View): BasePresenter<*, *> =
        UpdateBookingConfirmPresenter(
            UpdateBookingConfirmDataProvider(),
            UpdateBookingConfirmViewProxy(FragmentUpdateBookingConfirmBinding.bind(view)),
            lifecycleScope,
            arguments?.let {
                // With no arguments or nothing under the key this yields null, which the presenter
                // records as an error before leaving the screen.
                BundleCompat.getParcelable(it, PARAM_UPDATE_BOOKING_MODE, UpdateBookingMode::class.java)
            }
        )
}
