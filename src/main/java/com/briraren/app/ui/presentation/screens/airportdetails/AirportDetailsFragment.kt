/*
 * Shows the airport details screen and assembles its presenter. createPresenter binds the inflated
 * layout by finding each child view by id and wraps the binding in AirportDetailsViewProxy. It
 * then builds AirportDetailsPresenter with a new AirportDetailsDataProvider, the fragment's
 * lifecycleScope and values read from the arguments. Those arguments come from the bundle that
 * newInstance makes, so the two must share keys. Whether this instance is a
 * FullScreenAirportAccessFragment decides both the background and the full-screen flag passed to
 * the presenter.
 */
package com.briraren.app.ui.presentation.screens.airportdetails

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.server.Airport
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.getBooleanValue
import com.briraren.app.core.util.getSerializableValue
import com.briraren.app.databinding.FragmentAirportDetailsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

open class AirportDetailsFragment : BaseFragment() {

    override val layoutId get() = R.layout.fragment_airport_details

    /**
     * Full-screen subclass instances get the opaque window background color; any other instance
     * stays transparent.
     */
    override val backgroundColorRes: Int get() = if (this is FullScreenAirportAccessFragment) {
        R.color.baseWindowBackgroundColor
    } else {
        R.color.transparent
    }

    /**
     * The root view must be a NestedScrollView, because the cast below throws otherwise. Each
     * child lookup throws a NullPointerException that names the missing id.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Children are passed in the binding constructor's parameter order, and each one's type is
        // inferred from its parameter. The access type and the airport are required and throw when
        // absent, so a null airport given to newInstance fails here. The booking becomes null when
        // it is absent or is not a Booking, and voucher mode defaults to false.
        return AirportDetailsPresenter(
            provider = AirportDetailsDataProvider(),
            view = AirportDetailsViewProxy(
                FragmentAirportDetailsBinding(
                    view as NestedScrollView,
                    requireChild(R.id.appbar),
                    requireChild(R.id.barrier),
                    requireChild(R.id.chip_company),
                    requireChild(R.id.chip_flight),
                    requireChild(R.id.chip_group),
                    requireChild(R.id.container),
                    requireChild(R.id.continue_button),
                    requireChild(R.id.flightCompanyEditText),
                    requireChild(R.id.flightCompanyInputLayout),
                    requireChild(R.id.flightNumberEditText),
                    requireChild(R.id.flightNumberInputLayout),
                    requireChild(R.id.mat_toolbar),
                    requireChild(R.id.originCityEditText),
                    requireChild(R.id.originCityInputLayout),
                    requireChild(R.id.plane_card),
                    requireChild(R.id.terminal_card),
                    requireChild(R.id.terminalContainer),
                    requireChild(R.id.terminalFlowHelper),
                    requireChild(R.id.terminal_textview),
                    requireChild(R.id.title_textview),
                    requireChild(R.id.top_padding),
                    requireChild(R.id.train_card),
                    requireChild(R.id.trainEditText),
                    requireChild(R.id.trainInputLayout)
                )
            ),
            lifecycleScope = lifecycleScope,
            accessType = arguments.getSerializableValue("param_access")!! as SearchManager.AirportAccessType,
            airport = arguments?.getParcelable<Airport>("param_airport")!!,
            booking = arguments?.getParcelable<Parcelable>("param_booking") as? Booking,
            isFullScreenMode = this is FullScreenAirportAccessFragment,
            isVoucherFlow = arguments.getBooleanValue(ARG_IS_VOUCHER, false)
        )
    }

    companion object {
        private const val ARG_IS_VOUCHER = "param_is_voucher"

        /**
         * Builds only the arguments bundle, not the fragment itself. Its keys and defaults must
         * match the ones read in createPresenter.
         */
        fun newInstance(
            accessType: SearchManager.AirportAccessType,
            airport: Airport?,
            booking: Booking? = null,
            isVoucher: Boolean = false
        ): Bundle = bundleOf(
            "param_access" to accessType,
            "param_airport" to airport,
            ARG_IS_VOUCHER to isVoucher,
            "param_booking" to booking
        )
    }
}
