/*
 * Holds the popin's view binding and turns a tap on its call-to-action button into a back press on
 * the presenter's activity.
 */
package com.briraren.app.ui.presentation.screens.refusedaccountvoucher

import com.briraren.app.ui.presentation.presenter.BasePresenter

import com.briraren.app.databinding.PopinVoucherRefusedAccountBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class RefusedAccountVoucherViewProxy(val binding: PopinVoucherRefusedAccountBinding) : BaseViewProxy<RefusedAccountVoucherPresenter>(binding) {

    init {
		// The listener is set once, at construction, but the activity is looked up at click time;
		// with no activity, the tap does nothing.
		binding.ctaButton.setOnClickListener { onCloseClicked() }
    }


    ////  CALLBACKS  /////////////////////////////////////////////////////////////////////////////////////////////////////

    private fun onCloseClicked() {
        (presenter as BasePresenter<*, *>).activity?.onBackPressed()
    }
}
