/*
 * Binds the retry layout. Clicks on the confirm button and on any toolbar menu item are forwarded
 * to the presenter, and bindRetryType fills in the title, body and button text for the chosen
 * retry type.
 */
package com.briraren.app.ui.presentation.screens.retrypayment

import com.briraren.app.databinding.FragmentRetryPaymentBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class RetryPaymentViewProxy(binding: FragmentRetryPaymentBinding) :
    BaseViewProxy<RetryPaymentDef.IPresenter>(binding), RetryPaymentDef.IView {

    private val binding: FragmentRetryPaymentBinding = binding

    init {
        with (binding) {
            confirm.setOnClickListener { presenter.confirm() }
            // Every menu item acts as back, whichever item was tapped.
            matToolbar.setOnMenuItemClickListener {
                presenter.goBack()
                // Returning true marks the menu click as handled.
                true
            }
        }
    }

    fun bindRetryType(retryType: RetryPaymentFragment.RetryType) {
        // Each retry type maps to a title, body and call-to-action string triple. The when is
        // exhaustive over the enum, so a new type needs its own branch here.
        val (titleRes, bodyRes, ctaRes) = when (retryType) {
            RetryPaymentFragment.RetryType.PAYMENT -> Triple(
                R.string.do_not_honor_title,
                R.string.do_not_honor_body,
                R.string.do_not_honor_cta
            )
            RetryPaymentFragment.RetryType.WARRANTY -> Triple(
                R.string.retry_warranty_title,
                R.string.retry_warranty_body,
                R.string.retry_warranty_cta
            )
        }
        with (binding) {
            title.setText(titleRes)
            body.setText(bodyRes)
            confirm.setText(ctaRes)
        }
    }

}
