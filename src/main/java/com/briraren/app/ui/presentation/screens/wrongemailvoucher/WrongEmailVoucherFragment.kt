/*
 * Shows the wrong-account voucher popin on a blurred fragment. createPresenter builds a data
 * provider and a view proxy over the bound layout, then joins them in the presenter.
 */
package com.briraren.app.ui.presentation.screens.wrongemailvoucher

import android.view.View
import com.briraren.app.databinding.PopinVoucherWrongAccountBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class WrongEmailVoucherFragment : BlurredFragment() {
    override val layoutId: Int get() {
        return R.layout.popin_voucher_wrong_account
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = WrongEmailVoucherDataProvider()
        // bind expects the view inflated from layoutId, so both must name the same layout.
        val binding = PopinVoucherWrongAccountBinding.bind(view)
        val viewProxy = WrongEmailVoucherViewProxy(binding)
        return WrongEmailVoucherPresenter(dataProvider, viewProxy)
    }
}
