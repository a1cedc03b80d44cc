/*
 * Sets the title to emphasized text from a string resource and makes the confirm button go back.
 */
package com.briraren.app.ui.presentation.screens.proprofilecreated

import com.briraren.app.ui.presentation.presenter.BasePresenter

import com.briraren.app.databinding.FragmentProProfileCreatedBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class ProProfileCreatedViewProxy(viewBinding: FragmentProProfileCreatedBinding) :
    BaseViewProxy<ProProfileCreatedDef.IPresenter>(viewBinding) {
    init {
        VirtuoEmphasizeText.create(viewBinding.title.context).apply {
            setText(R.string.business_profile_created)
            setEmphasized(true)

            applyTo(viewBinding.title)
        }
        // The presenter is cast to BasePresenter to reach its activity; with no activity attached,
        // the tap does nothing.
        viewBinding.confirm.setOnClickListener { (presenter as BasePresenter<*, *>).activity?.onBackPressed() }
    }
}
