/*
 * Hosts the modify-booking screen. newInstance stores the booking and a modify-mileage flag in the
 * fragment arguments. createPresenter reads them back to build the presenter with its data
 * provider, a view proxy over the bound layout and the fragment's lifecycleScope.
 */
package com.briraren.app.ui.presentation.screens.keymodifybooking

import androidx.core.os.bundleOf
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentKeyModifyBookingBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class KeyModifyBookingFragment : BlurredFragment() {
    companion object {
        val DEFAULT_INDEX = 0

        fun newInstance(booking: Booking, modifyKm: Boolean) = KeyModifyBookingFragment().apply {
            arguments = bundleOf("param_booking" to booking, "param_modify_km" to modifyKm)
        }
    }

    override val layoutId: Int get() = R.layout.fragment_key_modify_booking

    /**
     * The booking argument is required, since the !! throws without it. A missing flag reads as
     * false, so no quotation is fetched on start.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> = KeyModifyBookingPresenter(
        KeyModifyBookingDataProvider(),
        KeyModifyBookingViewProxy(FragmentKeyModifyBookingBinding.bind(view)),
        lifecycleScope,
        requireArguments().getParcelable<Booking>("param_booking")!!,
        arguments.getBooleanOrDefault("param_modify_km", false)
    )
}
