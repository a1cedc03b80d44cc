/*
 * Hosts the make-booking container screen and wires its presenter. The two factory methods store
 * different arguments: a pending-booking confirm bundle for the booking flow, or a parcelable
 * event plus a voucher flag for the voucher flow. createPresenter reads whichever arguments are
 * present, builds the data provider and the binding-based view proxy, and hands them to
 * MakeBookingContainerPresenter together with the lifecycle scope and the child fragment manager.
 */
package com.briraren.app.ui.presentation.screens.makebookingcontainer

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentMakeBookingContainerBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingFragment
import com.virtuo.customer.R

class MakeBookingContainerFragment : BaseFragment() {
    companion object {
        /**
         * Nests a PendingBooking confirm mode inside "param_confirm_bundle", which createPresenter
         * passes to the presenter as savedInstanceState; no voucher flag is set, so this instance
         * runs outside voucher mode.
         */
        fun newBookingInstance(booking: Booking, extendFinalStatus: String?): MakeBookingContainerFragment {
            return MakeBookingContainerFragment().apply {
                arguments = bundleOf("param_confirm_bundle" to bundleOf(
                    "param_confirm_booking_mode" to ConfirmBookingFragment.ConfirmBookingMode.PendingBooking(
                        booking = booking)
                ))
            }
        }

        /**
         * The hasOptions flag is stored under "param_is_voucher_flow" and becomes the presenter's
         * voucherMode.
         */
        fun newVoucherInstance(containerEvent: MakeBookingContainerEvent, hasOptions: Boolean): MakeBookingContainerFragment {
            return MakeBookingContainerFragment().apply {
                arguments = bundleOf(
                    "param_event_bundle" to containerEvent,
                    "param_is_voucher_flow" to hasOptions)
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_make_booking_container
    override fun shouldHideToolbar(): Boolean = true

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = MakeBookingContainerDataProvider()
        val binding = FragmentMakeBookingContainerBinding.bind(view)
        val viewProxy = MakeBookingContainerViewProxy(viewBinding = binding)
        val confirmBundle = arguments?.getBundle("param_confirm_bundle")
        // A missing flag defaults to false, and for booking instances the event read below is
        // null, while for voucher instances the confirm bundle is null.
        val hasOptions = arguments.getBooleanOrDefault("param_is_voucher_flow", defaultValue = false)
        val eventBundle = arguments?.getParcelable<MakeBookingContainerEvent>("param_event_bundle")

        return MakeBookingContainerPresenter(
            dataProvider,
            viewProxy,
            lifecycleCoroutineScope = lifecycleScope,
            childFragmentManager = childFragmentManager,
            savedInstanceState = confirmBundle,
            event = eventBundle,
            voucherMode = hasOptions
        )
    }
}
