/*
 * Fragment variant that supplies the DnC layout id and binds its inflated root into a
 * DnCBookingDetailView, wrapped in the matching proxy as the screen's view interface.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import android.view.View
import com.briraren.app.databinding.FragmentBookingDetailDncBinding
import com.virtuo.customer.R

class DnCBookingDetailFragment : BookingDetailFragment() {
    override fun bindView(root: View): BookingDetailDef.IView = DnCBookingDetailViewProxy(
        view = DnCBookingDetailView(
            viewBinding = FragmentBookingDetailDncBinding.bind(root)
        )
    )
    override val layoutId: Int = R.layout.fragment_booking_detail_dnc
}
