package com.briraren.app.ui.presentation.screens.updatebooking

import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentUpdateBookingBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/** Booking modification screen for a booking given in the arguments. */
class UpdateBookingFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_update_booking

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val args = requireArguments()
        return UpdateBookingPresenter(
            UpdateBookingDataProvider(),
            UpdateBookingViewProxy(FragmentUpdateBookingBinding.bind(view)),
            BundleCompat.getParcelable(args, "param_booking", Booking::class.java)!!,
            args.getBoolean("param_autoload_insurances", false),
            args.getBoolean("param_autoload_car", false)
        )
    }

    companion object {
        fun newInstance(booking: Booking) = UpdateBookingFragment().apply {
            arguments = bundleOf("param_booking" to booking)
        }
    }
}
