/*
 * Wires the voucher popup's views once, in the constructor. Toolbar menu clicks and the
 * call-to-action button go to listeners built from this proxy and an integer id. The description
 * string is shown with emphasized styling.
 */
package com.briraren.app.ui.presentation.screens.completeaccountvoucher

import app.addcreditcard.ScreenActionListener
import app.picture.tasks.ViewClickListener
import com.briraren.app.databinding.PopinVoucherCompletePinBinding
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class CompleteAccountVoucherViewProxy(viewBinding: PopinVoucherCompletePinBinding) :
    BaseViewProxy<CompleteAccountVoucherDef.IPresenter>(viewBinding) {

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener(ScreenActionListener(this, 25))
        // The description is read through the root view's resources, so it follows the current
        // configuration and locale.
        VirtuoTypefaceUtils.setEmphasizedText(
            viewBinding.root.resources.getString(R.string.voucher_complete_account_description),
            viewBinding.content
        )
        viewBinding.ctaButton.setOnClickListener(ViewClickListener(this, 27))
    }
}
