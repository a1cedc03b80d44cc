/*
 * Binds the voucher-entry popin. The toolbar's navigation icon goes back on the presenter's
 * activity, and the title gets formatted text. The confirm button passes the field's raw text to
 * AddVoucherPresenter.searchVoucher.
 */
package com.briraren.app.ui.presentation.screens.addvoucher

import com.briraren.app.databinding.FragmentAddVoucherBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.viewproxy.BasePopinViewProxy
import com.virtuo.customer.R

class AddVoucherViewProxy(viewBinding: FragmentAddVoucherBinding) : BasePopinViewProxy<AddVoucherDef.IPresenter>(viewBinding), AddVoucherDef.IView {

    val binding: FragmentAddVoucherBinding = viewBinding

    init {
        viewBinding.matToolbar.setNavigationOnClickListener {
            (presenter as BasePresenter<*, *>).activity!!.onBackPressed()
        }

        val titleFormat = VirtuoEmphasizeText.create(context)
        titleFormat.setSentence(R.string.voucher_code_title)
        titleFormat.applyTo(viewBinding.title)

        viewBinding.confirmButton.setOnClickListener {
            (presenter as AddVoucherPresenter).searchVoucher(viewBinding.voucherEditText.text.toString())
        }

        // Confirm is enabled only while the field holds non-blank text, so after any edit a blank
        // code cannot be sent by the button.
        viewBinding.voucherEditText.setOnTextChangeListener {
            binding.confirmButton.isEnabled = !it.isNullOrBlank()
        }
    }
}
