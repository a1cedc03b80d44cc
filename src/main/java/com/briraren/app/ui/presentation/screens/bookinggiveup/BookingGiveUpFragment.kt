/*
 * Hosts the give-up screen for a booking on a blurred fragment: newInstance packs the mode and
 * booking id into the arguments, and createPresenter reads them back to connect a presenter with a
 * data provider, a view proxy over the bound layout and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.bookinggiveup

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.util.getSerializableValue
import com.briraren.app.databinding.FragmentBookingGiveupBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BookingGiveUpFragment : BlurredFragment() {

    companion object {
        fun newInstance(mode: Mode, bookingId: String?) = BookingGiveUpFragment().apply {
            arguments = bundleOf("param_mode" to mode, "param_booking_id" to bookingId)
        }
    }

    enum class Mode { CANCEL_BOOKING, GIVE_UP_IN_PROGRESS }

    /**
     * The mode must be present in the arguments, so build this fragment through newInstance,
     * because the non-null assertion throws otherwise.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> = BookingGiveUpPresenter(
        BookingGiveUpDataProvider(requireArguments().getString("param_booking_id").orEmpty()),
        BookingGiveUpViewProxy(FragmentBookingGiveupBinding.bind(view)),
        lifecycleScope,
        arguments.getSerializableValue<Mode>("param_mode")!!
    )

    override val layoutId get() = R.layout.fragment_booking_giveup

}
