/*
 * Hosts the booking confirmation screen. It builds the presenter from a new data provider, a view
 * proxy bound to the inflated layout, the fragment's lifecycle scope and the mode read from its
 * arguments. The mode tells whether a pending booking or a voucher modification is being
 * confirmed.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import android.os.Parcelable
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentBookingConfirmBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.PayWithStickyFooter
import com.virtuo.customer.R
import kotlinx.parcelize.Parcelize

class ConfirmBookingFragment : BaseFragment(), PayWithStickyFooter {

    /**
     * Parcelable so it can be passed in fragment arguments under param_confirm_booking_mode.
     * PendingBooking keeps booking as a var so that setPendingBooking can swap in an updated copy.
     */
    @Parcelize
    sealed class ConfirmBookingMode : Parcelable {
        @Parcelize
        data class PendingBooking(
            var booking: Booking,
            val comeFromReservationsStack: Boolean = false,
            val promoCode: String? = null
        ) : ConfirmBookingMode()

        @Parcelize
        data class VoucherBooking(
            val bookingModification: Booking,
        ): ConfirmBookingMode()
    }

    override val layoutId: Int get() = R.layout.fragment_booking_confirm

    /**
     * The mode argument is required: if it is missing, the !! throws when the presenter is
     * created.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> =
        ConfirmBookingPresenter(
            ConfirmBookingDataProvider(),
            ConfirmBookingViewProxy(FragmentBookingConfirmBinding.bind(view)),
            lifecycleScope,
            arguments?.getParcelable<ConfirmBookingMode>("param_confirm_booking_mode")!!
        )

    override val backgroundColorRes: Int get() = R.color.transparent

    companion object {
        const val DEFAULT_MODE = 0
    }
}
