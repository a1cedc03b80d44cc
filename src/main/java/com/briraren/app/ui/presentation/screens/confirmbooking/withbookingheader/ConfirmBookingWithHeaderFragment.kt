/*
 * Builds the confirm-booking screen with header by binding its layout and wiring a data provider,
 * a view proxy and a presenter tied to the fragment's lifecycle. The confirm mode is taken from
 * the fragment arguments.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import android.view.View

import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope

import com.briraren.app.R
import com.briraren.app.core.util.BookingFlowScreen
import com.briraren.app.databinding.FragmentBookingConfirmWithHeaderBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingMode
import com.briraren.app.ui.presentation.screens.makebookingcontainer.PayWithStickyFooter

class ConfirmBookingWithHeaderFragment : BaseFragment(), PayWithStickyFooter, BookingFlowScreen {

    override val layoutId: Int
        get() = R.layout.fragment_booking_confirm_with_header

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ConfirmBookingWithHeaderDataProvider()
        val binding = FragmentBookingConfirmWithHeaderBinding.bind(view)
        val viewProxy = ConfirmBookingWithHeaderViewProxy(binding)

        // Absent arguments, a missing mode and a VoucherBooking mode all end as null here, so the
        // presenter gets only a PendingBooking or null.
        val mode = arguments?.let {
            BundleCompat.getParcelable(
                it,
                "param_confirm_booking_mode",
                ConfirmBookingMode::class.java
            )
        }.let {
            when (it) {
                is ConfirmBookingMode.PendingBooking -> it
                else -> null
            }
        }

        // Work launched in lifecycleScope is cancelled once the fragment's lifecycle is destroyed.
        return ConfirmBookingWithHeaderPresenter(
            dataProvider = dataProvider,
            viewProxy = viewProxy,
            externalScope = lifecycleScope,
            mode = mode,
        )
    }
}
