/*
 * Hosts the quotation screen for changing a booking. newInstance stores the quotation, whether the
 * change is to duration, and the added distance in the fragment arguments. createPresenter reads
 * them back to build the presenter with its data provider, a view proxy bound to the inflated
 * view, and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifyquotation

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.databinding.FragmentBookingModifyQuotationBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BookingModifyQuotationFragment : BlurredFragment() {

    companion object {
        /**
         * The argument keys here must match those read in createPresenter, and the quotation must
         * stay Parcelable for getParcelable to restore it.
         */
        fun newInstance(
            quotation: BookingQuotationResult,
            durationChange: Boolean,
            additionalDistance: Int
        ) =
            BookingModifyQuotationFragment().apply {
                arguments = bundleOf(
                    "param_quotation" to quotation,
                    "param_duration" to durationChange,
                    "param_additional_distance" to additionalDistance
                )
            }
    }

    override val layoutId: Int get() {
        return R.layout.fragment_booking_modify_quotation
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val duration = requireArguments().getBoolean("param_duration")
        // Throws when no quotation was stored, while getBoolean and getInt fall back to false and
        // 0.
        val quotation = requireArguments().getParcelable<BookingQuotationResult>("param_quotation")!!
        val additionalMileage = requireArguments().getInt("param_additional_distance")

        return BookingModifyQuotationPresenter(
            BookingModifyQuotationDataProvider(
                duration
            ),
            BookingModifyQuotationViewProxy(FragmentBookingModifyQuotationBinding.bind(view)),
            lifecycleScope,
            quotation,
            duration,
            additionalMileage
        )
    }

}
