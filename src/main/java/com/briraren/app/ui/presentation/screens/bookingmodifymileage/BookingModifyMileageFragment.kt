/*
 * Builds the mileage screen from the fragment's arguments. It reads the quotation, creates the
 * data provider and a view proxy over a binding of the inflated layout, and returns a presenter
 * joining them to the base fragment. The provider copes with a null quotation by flagging it, and
 * the presenter then leaves the screen.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifymileage

import android.view.View
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.databinding.FragmentBookingQuotationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BookingModifyMileageFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_booking_quotation

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // requireArguments throws when the fragment has no arguments. A missing "param_quotation"
        // entry yields null, which is passed on as-is.
        val quotationResult = requireArguments().getParcelable<BookingQuotationResult>("param_quotation")
        val dataProvider = BookingModifyMileageDataProvider(quotationResult)
        val binding = FragmentBookingQuotationBinding.bind(view)
        val viewProxy = BookingModifyMileageViewProxy(binding)
        return BookingModifyMileagePresenter(
            provider = dataProvider,
            view = viewProxy
        )
    }
}
