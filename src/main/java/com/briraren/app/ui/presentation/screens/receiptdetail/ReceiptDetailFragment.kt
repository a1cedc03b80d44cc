/*
 * Builds the receipt detail screen from its layout and hands a ReceiptDetailPresenter a new data
 * provider, a view proxy bound to the inflated view, the fragment's lifecycle scope and the
 * booking passed in the arguments.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentReceiptDetailBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ReceiptDetailFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override val layoutId: Int
        get () = R.layout.fragment_receipt_detail

    override fun createPresenter(view: View) : BasePresenter<*, *> {
        return ReceiptDetailPresenter(
            provider = ReceiptDetailDataProvider(),
            view = ReceiptDetailViewProxy(FragmentReceiptDetailBinding.bind(view)),
            lifecycleCoroutineScope = lifecycleScope,
            booking = requireArguments().getParcelable<Booking>(
                "param_booking"
            )
        )
    }

}
