/*
 * Hosts the return-instructions screen for a booking passed in the fragment arguments. newInstance
 * stores the booking under "param_booking", and createPresenter reads it back from that same key
 * once the view exists. It then hands the presenter a new data provider, a view proxy over the
 * bound layout and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.privevo

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentPriveVoBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * Fragment for displaying the treatment when return an ongoing booking
 */
class PriveVoFragment : BaseFragment() {
    override val layoutId: Int get() = R.layout.fragment_how_to_return_my_car

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = PriveVoDataProvider()
        val binding = FragmentPriveVoBinding.bind(view)
        val viewProxy = PriveVoViewProxy(binding)
        // requireArguments throws if the fragment has no arguments at all; a missing booking gives
        // null, and the presenter then leaves the screen.
        val bookingArgs = requireArguments().getParcelable<Booking>("param_booking")
        return PriveVoPresenter(
            provider = dataProvider,
            view = viewProxy,
            lifecycleCoroutineScope = lifecycleScope,
            initialBooking = bookingArgs,
        )
    }

    companion object {

        fun newInstance(booking: Booking) =
            PriveVoFragment().apply {
                // The key must match the one read in createPresenter, or the presenter receives a
                // null booking.
                arguments =
                    bundleOf("param_booking" to booking)
            }
    }
}
