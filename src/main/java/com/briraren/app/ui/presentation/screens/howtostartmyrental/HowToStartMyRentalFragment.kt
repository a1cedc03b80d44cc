/*
 * Builds the rental start screen from a Booking passed in its arguments bundle. Once the view
 * exists, it wires a presenter to a data provider, a view proxy over the bound layout, and the
 * fragment's lifecycle coroutine scope. Create it through newInstance, because createPresenter
 * reads the booking back with requireArguments.
 */
package com.briraren.app.ui.presentation.screens.howtostartmyrental

import androidx.core.os.BundleCompat
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentHowToStartMyRentalBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class HowToStartMyRentalFragment : BaseFragment() {
    override val layoutId: Int get() = R.layout.fragment_how_to_start_my_rental

    companion object {
        const val DEFAULT_INDEX = 0
        private const val PARAMETER_BOOKING = "param_booking"

        fun newInstance(booking: Booking) = HowToStartMyRentalFragment().apply {
            arguments = bundleOf(PARAMETER_BOOKING to booking)
        }
    }

    /**
     * Runs with the inflated root view, so the proxy binds the same views the fragment shows.
     * Without arguments requireArguments throws, and a missing booking key leaves bookingFromArg
     * null.
     */
    override fun createPresenter(view: View) = HowToStartMyRentalPresenter(
        provider = HowToStartMyRentalDataProvider(),
        view = HowToStartMyRentalViewProxy(FragmentHowToStartMyRentalBinding.bind(view)),
        lifecycleCoroutineScope = lifecycleScope,
        bookingFromArg = BundleCompat.getParcelable(requireArguments(), PARAMETER_BOOKING, Booking::class.java),
    )
}
