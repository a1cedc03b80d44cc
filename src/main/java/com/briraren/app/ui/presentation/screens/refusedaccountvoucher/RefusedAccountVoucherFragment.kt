/*
 * Shows the refused-voucher popin. For the inflated view, it builds a presenter wired to a new
 * data provider and to a view proxy bound to that same view.
 */
package com.briraren.app.ui.presentation.screens.refusedaccountvoucher

import android.view.View
import com.briraren.app.databinding.PopinVoucherRefusedAccountBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class RefusedAccountVoucherFragment : BlurredFragment() {

    override val layoutId: Int get() {
        return R.layout.popin_voucher_refused_account
    }

    /**
     * Receives the inflated layout root, so the binding, and through it the view proxy, works on
     * the views of this popin's layout.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return RefusedAccountVoucherPresenter(
            RefusedAccountVoucherDataProvider(),
			RefusedAccountVoucherViewProxy(PopinVoucherRefusedAccountBinding.bind(view))
        )
    }
}
