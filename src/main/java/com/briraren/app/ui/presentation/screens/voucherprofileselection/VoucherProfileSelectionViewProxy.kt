/*
 * Connects the voucher profile screen's controls to its presenter: the toolbar menu closes the
 * screen, and the business and personal buttons call processBurn with true and false.
 */
package com.briraren.app.ui.presentation.screens.voucherprofileselection

import com.briraren.app.databinding.FragmentVoucherProfileSelectionBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class VoucherProfileSelectionViewProxy(viewBinding: FragmentVoucherProfileSelectionBinding) :
    BaseViewProxy<VoucherProfileSelectionDef.IPresenter>(viewBinding) {
    init {
        viewBinding.matToolbar.setOnMenuItemClickListener {
            (presenter as VoucherProfileSelectionPresenter).close()
            // Returning true marks the menu click as handled.
            true
        }

        viewBinding.businessReason.setOnClickListener {
            (presenter as VoucherProfileSelectionPresenter).processBurn(true)
        }

        viewBinding.personalReason.setOnClickListener {
            (presenter as VoucherProfileSelectionPresenter).processBurn(false)
        }
    }
}
