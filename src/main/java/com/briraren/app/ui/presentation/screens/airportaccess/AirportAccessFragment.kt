/*
 * Hosts the airport access screen and builds its presenter from the inflated layout and the
 * fragment arguments. One factory serves the booking or search flow and the other serves the
 * voucher flow.
 */
package com.briraren.app.ui.presentation.screens.airportaccess

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentAirportAccessMeansBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AirportAccessFragment : BlurredFragment() {

    /**
     * Receives the inflated root view, and binding it here gives the view proxy the layout's
     * widgets.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = AirportAccessDataProvider()
        val viewProxy = AirportAccessViewProxy(FragmentAirportAccessMeansBinding.bind(view))

        val result = arguments?.getParcelable<SearchResult.Result>("param_search_result")
        val booking = arguments?.getParcelable<Booking>("param_booking")
        // Missing arguments or a missing key fall back to false, so only newVoucherInstance puts
        // the presenter in voucher flow.
        val isVoucher = arguments.getBooleanOrDefault("param_is_voucher", false)

        return AirportAccessPresenter(dataProvider, viewProxy, result, booking, isVoucher)
    }

    override val layoutId get() = R.layout.fragment_airport_access_means

    companion object {
        /**
         * Either value may be null. The presenter then falls back to other parking sources, and a
         * null result skips the later jump to the options step.
         */
        fun newInstance(result: SearchResult.Result?, booking: Booking?) =
            AirportAccessFragment().apply {
                arguments = bundleOf(
                    "param_search_result" to result,
                    "param_booking" to booking,
                )
            }

        /**
         * Passes neither search result nor booking, so the parking must come from the voucher or
         * from the managers.
         */
        fun newVoucherInstance() = AirportAccessFragment().apply {
            arguments = bundleOf(
                "param_is_voucher" to true,
            )
        }
    }
}
