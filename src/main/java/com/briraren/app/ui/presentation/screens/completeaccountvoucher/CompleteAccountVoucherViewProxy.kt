package com.briraren.app.ui.presentation.screens.completeaccountvoucher

import com.briraren.app.databinding.PopinVoucherCompletePinBinding
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class CompleteAccountVoucherViewProxy(viewBinding: PopinVoucherCompletePinBinding) :
    BaseViewProxy<CompleteAccountVoucherDef.IPresenter>(viewBinding) {

    init {
        // Any toolbar menu item closes the screen and reports the click handled; taps before a
        // presenter is attached do nothing.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            presenter?.close()
            true
        }
        VirtuoTypefaceUtils.setTextWithTypeface(
            viewBinding.content,
            viewBinding.root.resources.getString(R.string.voucher_complete_account_description)
        )
        viewBinding.ctaButton.setOnClickListener {
            presenter?.onMainAction()
        }
    }
}
