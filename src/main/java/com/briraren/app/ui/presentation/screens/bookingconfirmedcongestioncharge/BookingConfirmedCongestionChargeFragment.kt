/*
 * Hosts the congestion charge popup by binding the inflated layout and building its presenter. The
 * presenter gets a fresh data provider, a view proxy over the binding, and the location id read
 * from the fragment arguments.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmedcongestioncharge

import android.view.View
import com.briraren.app.databinding.FullPopinBookingConfirmedCongestionChargeBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BookingConfirmedCongestionChargeFragment : BaseFragment() {

    override val layoutId: Int get() {
        return R.layout.full_popin_booking_confirmed_congestion_charge
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The view proxy is built before the presenter, whose init already writes to it; with no
        // arguments or no id, an empty string is passed.
        return with(FullPopinBookingConfirmedCongestionChargeBinding.bind(view)) {
            BookingConfirmedCongestionChargePresenter(
                BookingConfirmedCongestionChargeDataProvider(),
                BookingConfirmedCongestionChargeViewProxy(this),
                arguments?.getString(ARG_LOCATION_ID) ?: ""
            )
        }
    }

    companion object {
        private const val ARG_LOCATION_ID = "param_location_id"
    }
}
